/*
 * Shows a long toast whenever a broadcast arrives while no active network is connected; while
 * connected it stays silent.
 */
package androidx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import app.selnerex.R;

/** Hears connectivity changes; tells the user when there is no connection. */
@SuppressWarnings("deprecation")
public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so null counts as offline
        // as well.
        if (network == null || !network.isConnected()) {
            Toast.makeText(context, R.string.no_connection, Toast.LENGTH_LONG).show();
        }
    }
}
