/*
 * Starts and binds the media player service for the stream screen, and once the binding connects
 * stores the service in the Helpers singleton with this activity as its listener. That same
 * connection callback then sets up remote config: defaults come from an XML resource, settings
 * with a one-hour minimum fetch interval are applied on the config executor, and a
 * fetch-then-activate chain reports to Helpers on the main thread. A network receiver is
 * registered from onStart to onStop, and onDestroy stops and unbinds the service. Request code 101
 * links the battery optimization request to onActivityResult, where RESULT_OK recreates the
 * activity.
 */
package app.selnerex.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.ActivateFetched;
import androidx.BatteryOptimizationRequest;
import androidx.CompletableTask;
import androidx.ConfigContainer;
import androidx.ConfigFetchHandler;
import androidx.Helpers;
import androidx.NetworkReceiver;
import androidx.NullResult;
import androidx.RemoteConfig;
import androidx.RemoteConfigSettings;
import androidx.StoreSettings;
import androidx.StreamActivity;
import androidx.Task;
import androidx.TaskExecutors;

import app.selnerex.R;
import app.selnerex.service.media.MediaPlayerService;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("deprecation")
public class MainActivity extends StreamActivity {

    /**
     * One receiver instance, registered in onStart and unregistered in onStop, so those two calls
     * must stay paired.
     */
    public final NetworkReceiver networkReceiver = new NetworkReceiver();

    /**
     * Android calls onServiceConnected on the main thread once the bindService call in onCreate
     * connects, so all remote config setup below waits for the service binding.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when the service returns its LocalBinder, that is, when it runs
            // in this process.
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            Helpers.INSTANCE.playerService = binder.service;
            // Cleared again in onDestroy so the service no longer holds a reference to this
            // activity.
            Helpers.INSTANCE.playerService.listener = MainActivity.this;

            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
            // 3600 seconds, one hour.
            settingsBuilder.minimumFetchInterval = 3600L;
            // Built now but applied only later, through StoreSettings on the config executor.
            RemoteConfigSettings settings = new RemoteConfigSettings(settingsBuilder);

            // Read the default values from the "entry" key/value pairs of R.xml.remote
            Context context = remoteConfig.context;
            // Collected as plain strings; a key that appears in two entries keeps the later value,
            // since HashMap.put replaces it.
            HashMap<String, String> defaults = new HashMap<>();
            XmlResourceParser parser = null;
            try {
                Resources resources = context.getResources();
                // With no resources the map stays empty, yet the empty defaults are still stored
                // below.
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    parser = resources.getXml(R.xml.remote);
                    int eventType = parser.getEventType();
                    String tag = null;
                    String key = null;
                    String value = null;
                    // Worked trace of <entry><key>k</key><value>v</value></entry>: the key start
                    // tag sets tag to key, its text sets key to k and its end tag clears tag; the
                    // value tag likewise sets value to v; the entry end tag then puts k=v and
                    // resets both.
                    for (; eventType != XmlResourceParser.END_DOCUMENT; eventType = parser.next()) {
                        if (eventType == XmlResourceParser.START_TAG) {
                            tag = parser.getName();
                        } else if (eventType == XmlResourceParser.END_TAG) {
                            // An entry missing either its key or its value is dropped with a
                            // warning rather than stored.
                            if (parser.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    defaults.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig",
                                            "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                // Reset so a half-filled entry can't carry a key or value into the
                                // next one.
                                key = null;
                                value = null;
                            }
                            // Cleared on every end tag so text after a closing tag is not taken
                            // for a key or value.
                            tag = null;
                        } else if (eventType == XmlResourceParser.TEXT && tag != null) {
                            switch (tag) {
                                case "key":
                                    key = parser.getText();
                                    break;
                                case "value":
                                    value = parser.getText();
                                    break;
                                // Text inside any tag other than key or value is logged and
                                // ignored.
                                default:
                                    Log.w("FirebaseRemoteConfig",
                                            "Encountered an unexpected tag while parsing the defaults XML.");
                                    break;
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // The entries read before the error stay in the map and are still stored below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            } finally {
                // Null when resources were missing, in which case no parser was opened.
                if (parser != null) {
                    parser.close();
                }
            }

            // The labelled block lets a failed conversion skip the put with break while still
            // going on to apply the settings.
            storeDefaults: {
                ConfigContainer defaultsContainer;
                try {
                    ConfigContainer.Builder containerBuilder = ConfigContainer.newBuilder();
                    containerBuilder.configs = new JSONObject(defaults);
                    defaultsContainer = containerBuilder.build();
                } catch (JSONException e) {
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                    break storeDefaults;
                }
                // Stores the defaults container; the task of the chained continuation is not kept.
                Task<ConfigContainer> putTask = remoteConfig.defaults.put(defaultsContainer);
                ((CompletableTask) putTask).onSuccessTask(TaskExecutors.MAIN_THREAD, NullResult.CONTINUATION);
            }

            Helpers.INSTANCE.call(remoteConfig.executor, new StoreSettings(remoteConfig, settings));

            // Fetch and activate; developer mode fetches without a minimum interval
            ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
            // Read from stored preferences rather than from the settings object built above.
            long minimumFetchInterval = fetchHandler.settings.preferences.getLong("minimum_fetch_interval_in_seconds",
                    ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL);
            // The default is the fallback when no minimum interval is stored; developer mode forces 0
            // whatever is stored.
            long fetchInterval = fetchHandler.settings.preferences.getBoolean("is_developer_mode_enabled", false) ? 0L : minimumFetchInterval;
            // Waits for the cached fetched-configs task, then on the fetch executor asks
            // fetchIfCacheExpired to fetch using the chosen interval.
            Task fetchTask = fetchHandler.fetchedConfigs.get().continueWithTask(fetchHandler.executor,
                    task -> ConfigFetchHandler.fetchIfCacheExpired(fetchHandler, fetchInterval, task));
            // After the fetch step succeeds, the chain passes through the main thread and then
            // runs ActivateFetched on the config executor; the final listener hands the finished
            // task to Helpers on the main thread.
            Task activateTask = ((CompletableTask) fetchTask).onSuccessTask(TaskExecutors.MAIN_THREAD, NullResult.CONTINUATION)
                    .onSuccessTask(remoteConfig.executor, new ActivateFetched(remoteConfig));
            ((CompletableTask) activateTask).addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                    task -> Helpers.INSTANCE.onFetchAndActivateComplete(MainActivity.this, task));
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onBackPressed(){
        backDispatcher.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 101 passed to BatteryOptimizationRequest in onCreate; only RESULT_OK
        // recreates the activity, and other results are ignored.
        if(requestCode == 101){
            if(resultCode == RESULT_OK) {
                recreate();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its request code 101 is the one onActivityResult checks.
        new BatteryOptimizationRequest(this,101);

        setContentView(R.layout.activity_main);
        // progressBar and streamButton are inherited from StreamActivity.
        progressBar = findViewById(R.id.progressBar);
        streamButton = findViewById(R.id.btStream);
        synchronized(this) {
            Intent serviceIntent = new Intent(getApplicationContext(), MediaPlayerService.class);
            // Started before binding so the service is a started service too; unbinding alone
            // would not stop it, which is why onDestroy also stops it.
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDestroy() {
        // Null until onServiceConnected has run, so finishing before the binding connects skips
        // this block.
        if (Helpers.INSTANCE.playerService != null) {
            Helpers.INSTANCE.playerService.stopSelf();
            Helpers.INSTANCE.playerService.listener = null;
        }
        if (serviceConnection != null) {
            // Unbinding drops the binding and stopService ends the started state; a service that
            // is both bound and started stops only when both are gone.
            unbindService(serviceConnection);
            stopService(new Intent(getApplicationContext(), MediaPlayerService.class));
        }
        super.onDestroy();
    }

    @Override
    public void onStart () {
        super.onStart();
        // CONNECTIVITY_ACTION broadcasts reach the receiver only between onStart and onStop.
        registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must pair with the registration in onStart, since unregistering a receiver that isn't
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }
}
