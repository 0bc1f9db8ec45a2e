/*
 * Carries one setting from its builder, 43200 seconds by default; StoreSettings writes it into the
 * fetch handler's settings preferences.
 */
package androidx;

/** The remote config's settings: the minimum fetch interval in seconds. */
public class RemoteConfigSettings {
    public final long minimumFetchInterval;

    public RemoteConfigSettings(Builder builder) {
        minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        public long minimumFetchInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL;
    }
}
