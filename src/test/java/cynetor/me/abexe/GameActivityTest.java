/*
 * Drives GameActivity the way a player would. It starts the screen with a mode extra, waits for a
 * question, then clicks answers or lets the looper clock run, and reads the ResultActivity intent
 * the game leaves queued. Questions come at random, so tests read the label first and then pick
 * the right or wrong button for it. Lifecycle tests use an ActivityController to stop between
 * stages.
 */
package cynetor.me.abexe;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.appindexing.Action;
import com.parse.ParseObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameActivityTest extends AppTest {

    @Test
    public void launcherOpensNormalGameWithAQuestion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity pops the queued intent. The default of true in the read makes a
        // missing extra fail the check.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isCrazyMode", true));
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        awaitQuestion(game);
        // In normal mode the first button offers ĐÚNG, the answer a true/false question expects
        // when its label is the first word.
        assertEquals("ĐÚNG", text(game, R.id.btnFirstChoice));
    }

    @Test
    public void questionFillsTheScreenAndBadgeShowsOnlyInCrazyMode() throws Exception {
        GameActivity game = game(false);
        awaitQuestion(game);
        assertEquals("SAI", text(game, R.id.btnSecondChoice));
        assertFalse(text(game, R.id.txtLable).isEmpty());
        // In normal mode the request line is GONE, while the crazy badge is only INVISIBLE.
        assertEquals(View.GONE, game.findViewById(R.id.txtRequest).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.imvBadge).getVisibility());
        GameActivity crazy = game(true);
        awaitQuestion(crazy);
        assertEquals(View.VISIBLE, crazy.findViewById(R.id.imvBadge).getVisibility());
    }

    @Test
    public void rightAnswerScoresAndAsksAgainWrongAnswerEndsTheGame() throws Exception {
        // Only one pair is pinned, and its first word has a trailing space, so the label check
        // below also relies on the word being trimmed.
        ParseObject.pinAll(Arrays.asList(question("xin chào ", "sin chào", 1)));
        GameActivity game = game(false);
        for (int score = 1; score <= 2; score++) {
            awaitQuestion(game);
            // A label equal to the first word makes ĐÚNG on the first button right; otherwise SAI
            // on the second is. Each right answer raises the shown score by one: 1, then 2.
            boolean first = text(game, R.id.txtLable).equals("xin chào");
            game.findViewById(first ? R.id.btnFirstChoice : R.id.btnSecondChoice).performClick();
            assertEquals("" + score, text(game, R.id.txtScore));
        }
        awaitQuestion(game);
        boolean first = text(game, R.id.txtLable).equals("xin chào");
        // The opposite button is wrong, so the game ends and passes on the score of 2, with
        // nothing added for the miss.
        game.findViewById(first ? R.id.btnSecondChoice : R.id.btnFirstChoice).performClick();
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("score", -1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void timerRunningOutEndsTheGameInItsMode() throws Exception {
        GameActivity game = game(true);
        awaitQuestion(game);
        // Crazy mode's timer runs out after more than 3100 and at most 3200 ms of looper time.
        // Nothing was answered, so the score sent is 0 and the mode goes along.
        shadowOf(game.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(game).getNextStartedActivity());
        shadowOf(game.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("score", -1));
        assertTrue(result.getBooleanExtra("isCrazyMode", false));
    }

    @Test
    public void clickBeforeTheFirstQuestionIsIgnoredAndThePausedTimerWaitsForResume() throws Exception {
        // The intent has no target; buildActivity fills in the activity class.
        Intent intent = new Intent().putExtra("isCrazyMode", false);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).create().start().resume();
        GameActivity game = controller.get();
        // This click comes before visible(), when no question is shown yet. If it ended the game,
        // its queued result intent would fail the null check after the pause.
        game.findViewById(R.id.btnFirstChoice).performClick();
        controller.visible();
        awaitQuestion(game);
        controller.pause();
        // 5000 ms is well past the timer, so nothing started means a paused game does not count
        // down.
        shadowOf(game.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(game).getNextStartedActivity());
        controller.resume();
        Intent result = null;
        // After resume, each pass sleeps 10 ms of real time and moves the looper clock 100 ms, for
        // up to 100 passes. If no intent appears, result stays null and the next line throws.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(game.getMainLooper()).idleFor(Duration.ofMillis(100));
            result = shadowOf(game).getNextStartedActivity();
        }
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void asksTheQuestionsPinnedInTheLocalDatastore() throws Exception {
        ParseObject.pinAll(Arrays.asList(question("xin chào", "sin chào", 1)));
        GameActivity game = game(false);
        awaitQuestion(game);
        assertTrue(Arrays.asList("xin chào", "sin chào").contains(text(game, R.id.txtLable)));
    }

    @Test
    public void noQuestionLeftEndsTheGame() throws Exception {
        GameActivity game = game(false);
        awaitQuestion(game);
        // Empties both static question lists by reflection, then asks for a question directly. The
        // intent is read with no looper run, so the game must end within that call.
        for (String name : new String[]{"mQuestions", "mTempQuestions"}) {
            Field field = QuestionFactory.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, new ArrayList<Question>());
        }
        QuestionFactory.requestQuestion();
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void appIndexingViewStartsOnStartAndEndsOnStop() throws Exception {
        Intent intent = new Intent().putExtra("isCrazyMode", false);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        awaitQuestion(controller.get());
        // Setup logs one start line, which leads with the action's type and quoted title. Stopping
        // the activity logs the matching end as the second line.
        assertEquals(1, logs("AppIndex").size());
        assertTrue(logs("AppIndex").get(0).startsWith("start " + Action.TYPE_VIEW + " \"Game Page\""));
        controller.pause().stop();
        assertTrue(logs("AppIndex").get(1).startsWith("end "));
    }
}
