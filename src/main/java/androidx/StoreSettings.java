/*
 * A Callable that writes the minimum fetch interval into the fetch handler's settings preferences,
 * so it can run as a task step.
 */
package androidx;

import java.util.concurrent.Callable;

/** Stores the settings where the fetch handler reads them. */
public class StoreSettings implements Callable<Void> {
    private final RemoteConfig config;
    private final RemoteConfigSettings settings;

    public StoreSettings(RemoteConfig config, RemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        // commit writes synchronously, so the value is on disk before call returns, unlike
        // ConfigCache.put, which uses apply.
        config.fetchHandler.settings.preferences.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval).commit();
        return null;
    }
}
