package androidx;

import android.app.Activity;

/** The base Activity of the app's screens; a_6 is their default back handling. */
public class j0 extends Activity {
    public final b a_6 = new b();

    public final class b {
        /** The default back: closes the screen */
        public void a() {
            finish();
        }
    }
}
