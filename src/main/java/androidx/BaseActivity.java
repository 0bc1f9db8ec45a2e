/*
 * Gives each screen an inner back handler whose onBackPressed finishes the activity instance that
 * created it.
 */
package androidx;

import android.app.Activity;

/** The base Activity of the app's screens; backDispatcher is their default back handling. */
public class BaseActivity extends Activity {
    public final BackDispatcher backDispatcher = new BackDispatcher();

    public final class BackDispatcher {
        /** The default back: closes the screen */
        public void onBackPressed() {
            finish();
        }
    }
}
