/*
 * Shared base for the Robolectric tests. Its helpers build Parse question records, launch
 * GameActivity or ResultActivity with the mode and score extras they read, wait for a question,
 * and read view text or log lines. Several classes under test report only through the Android log,
 * so tests check them through ShadowLog by tag.
 */
package cynetor.me.abexe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseObject;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Runs the real ABeXeApplication for each test and lets Parse start again in the next one. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void resetParse() throws Exception {
        // Both methods are static, hence the null receiver. They are looked up as declared members
        // with access forced, and a missing or throwing one fails teardown. The local datastore is
        // turned off before Parse is destroyed.
        for (String name : new String[]{"disableLocalDatastore", "destroy"}) {
            Method method = Parse.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(null);
        }
    }

    /**
     * Builds an unsaved record of class Question; tests pin lists of these to control which words
     * can be asked.
     */
    static ParseObject question(String firstAnswer, String secondAnswer, int priority) {
        ParseObject question = ParseObject.create("Question");
        question.put("firstAnswer", firstAnswer);
        question.put("secondAnswer", secondAnswer);
        question.put("priority", priority);
        return question;
    }

    static GameActivity game(boolean crazy) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        // setup() runs create, start, postCreate, resume and visible, so the screen is live when
        // returned.
        return Robolectric.buildActivity(GameActivity.class, intent.putExtra("isCrazyMode", crazy)).setup().get();
    }

    static ResultActivity result(int score, boolean crazy) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("score", score).putExtra("isCrazyMode", crazy);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /** Questions come on a background thread and are shown through the main looper. */
    static void awaitQuestion(Activity game) throws InterruptedException {
        Button first = (Button) game.findViewById(R.id.btnFirstChoice);
        // Each pass sleeps 10 ms of real time for the loading thread, then runs the main looper's
        // pending tasks, for at most 500 passes (about five seconds). On timeout it returns
        // without failing and leaves the caller's assertions to report it.
        for (int i = 0; i < 500 && (first.getText().length() == 0 || !first.isEnabled()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only messages under this tag, in logged order.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
