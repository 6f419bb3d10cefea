/*
 * Hands straight over to the game: the launcher shows nothing itself, and finish() removes it from
 * the back stack, so leaving the game does not come back here.
 */
package cynetor.me.abexe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher. GameActivity reads its mode from the intent's extras, so it is started from here in
 * normal mode.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("isCrazyMode", false);
        startActivity(intent);
        finish();
    }
}
