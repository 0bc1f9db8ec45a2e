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
public class fz1 {
    /** The minimum fetch interval in seconds when none is stored: 12 hours */
    public static final long a = 43200L;
    public final Executor a_7;
    /** The fetched values */
    public final bz1 a_10;
    /** The settings, in a_4 */
    public final bz1 a_12;
    private final String c;

    fz1(Context context, Executor executor) {
        a_7 = executor;
        a_10 = new bz1(context, "fetch");
        a_12 = new bz1(context, "settings");
        c = context.getString(R.string.remote_config);
    }

    /** Fetches and keeps the values, unless the cached fetch is younger than interval seconds. */
    public static kc1<az1> b(fz1 handler, long interval, kc1<az1> cached) throws Exception {
        if (cached.a != null && System.currentTimeMillis() - cached.a.c < interval * 1000) {
            return cached;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(handler.c).openConnection();
        try (InputStream in = connection.getInputStream()) {
            az1.b container = az1.b();
            container.a = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return handler.a_10.e(container.a());
        } finally {
            connection.disconnect();
        }
    }
}
