package androidx;

import android.app.ActivityThread;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The remote config, one for the application: defaults, fetched and activated values. */
public class py1 {
    private static py1 d;
    public final Context a;
    /** The activated values */
    public final bz1 b;
    /** The defaults */
    public final bz1 c;
    public final Executor a_5 = Executors.newSingleThreadExecutor();
    public final fz1 a_7;

    private py1(Context context) {
        a = context;
        b = new bz1(context, "activate");
        c = new bz1(context, "defaults");
        a_7 = new fz1(context, a_5);
    }

    public static synchronized py1 a() {
        Context application = ActivityThread.currentApplication();
        if (d == null || d.a != application) {
            d = new py1(application);
        }
        return d;
    }

    /** The value of key: activated, else default, else "". */
    public String e(String key) {
        for (bz1 cache : new bz1[] {b, c}) {
            az1 container = cache.b().a;
            if (container != null && container.a.has(key)) {
                return container.a.optString(key);
            }
        }
        return "";
    }
}
