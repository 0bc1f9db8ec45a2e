/*
 * Only inflates the static activity_about layout; it holds no other logic.
 */
package app.selnerex.ui.about;

import android.app.Activity;
import android.os.Bundle;

import app.selnerex.R;

/** A plain screen with the app's name and version. */
public class AboutActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
