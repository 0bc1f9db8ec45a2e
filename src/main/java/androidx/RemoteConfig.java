/*
 * Holds the process-wide remote-config state: caches for the activated and default values, a fetch
 * handler, and one single-threaded executor shared with that handler. getString reads activated
 * values first and falls back to the defaults.
 */
package androidx;

import android.app.ActivityThread;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The remote config, one for the application: defaults, fetched and activated values. */
public class RemoteConfig {
    private static RemoteConfig instance;
    public final Context context;
    public final ConfigCache activated;
    public final ConfigCache defaults;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigFetchHandler fetchHandler;

    private RemoteConfig(Context context) {
        this.context = context;
        activated = new ConfigCache(context, "activate");
        defaults = new ConfigCache(context, "defaults");
        fetchHandler = new ConfigFetchHandler(context, executor);
    }

    public static synchronized RemoteConfig getInstance() {
        Context application = ActivityThread.currentApplication();
        // Rebuilt whenever the current Application differs from the one the instance was made
        // with, such as a fresh application in each test.
        if (instance == null || instance.context != application) {
            instance = new RemoteConfig(application);
        }
        return instance;
    }

    /** The value of key: activated, else default, else "". */
    public String getString(String key) {
        for (ConfigCache cache : new ConfigCache[] {activated, defaults}) {
            // get parses the stored JSON on every call; a parse failure leaves result null, and
            // the lookup moves on to the defaults.
            ConfigContainer container = cache.get().result;
            if (container != null && container.configs.has(key)) {
                // optString turns a value that isn't a string into text; for example, 5 becomes
                // "5".
                return container.configs.optString(key);
            }
        }
        return "";
    }
}
