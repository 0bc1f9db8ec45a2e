/*
 * Downloads the remote config as one JSON object from the URL in the remote_config string
 * resource, and stores it with the current time in the fetch cache. fetchIfCacheExpired is static
 * and takes the handler, the interval and the cached task, so it fits into a task chain. While the
 * cached task is fresh it is returned unchanged.
 */
package androidx;

import android.content.Context;

import app.selnerex.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/** The fetch handler: asks the remote-config backend for the values, at most once an interval. */
public class ConfigFetchHandler {
    /** The minimum fetch interval in seconds when none is stored: 12 hours */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL = 43200L;
    public final Executor executor;
    public final ConfigCache fetchedConfigs;
    /** The settings, in its preferences */
    public final ConfigCache settings;
    private final String url;

    ConfigFetchHandler(Context context, Executor executor) {
        this.executor = executor;
        fetchedConfigs = new ConfigCache(context, "fetch");
        settings = new ConfigCache(context, "settings");
        url = context.getString(R.string.remote_config);
    }

    /** Fetches and keeps the values, unless the cached fetch is younger than interval seconds. */
    public static Task<ConfigContainer> fetchIfCacheExpired(ConfigFetchHandler handler, long interval,
            Task<ConfigContainer> cached) throws Exception {
        // Example: an interval of 43200 means 43,200,000 ms. A container fetched 10 hours ago
        // (36,000,000 ms) is returned as is; a null result, or one fetched 13 hours ago, triggers
        // a new request.
        if (cached.result != null && System.currentTimeMillis() - cached.result.fetchTime < interval * 1000) {
            return cached;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(handler.url).openConnection();
        // A 4xx or 5xx status makes getInputStream throw an IOException, which fails the caller's
        // task; in that case nothing is stored.
        try (InputStream in = connection.getInputStream()) {
            ConfigContainer.Builder container = ConfigContainer.newBuilder();
            // The whole body must be a single JSON object, or the JSONObject constructor throws
            // and the fetch cache keeps its old value.
            container.configs = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return handler.fetchedConfigs.put(container.build());
        } finally {
            connection.disconnect();
        }
    }
}
