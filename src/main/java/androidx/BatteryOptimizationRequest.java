/*
 * Everything happens in the constructor, which makes one request; the user's answer returns to the
 * activity's onActivityResult under requestCode.
 */
package androidx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/** The start-up check: the stream must keep playing, so the app asks to be exempt from battery optimisation. */
public class BatteryOptimizationRequest {
    public BatteryOptimizationRequest(Activity activity, int requestCode) {
        String name = activity.getPackageName();
        // Only asks while the package isn't exempt yet, so once the user grants it, later launches
        // show nothing.
        if (!((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(name)) {
            activity.startActivityForResult(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + name)), requestCode);
        }
    }
}
