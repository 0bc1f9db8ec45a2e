package androidx;

import android.content.Context;
import android.content.SharedPreferences;

/** A config cache kept in SharedPreferences (a_4), so it outlives the process: e puts, b gets. */
public class bz1 {
    public final SharedPreferences a_4;

    public bz1(Context context, String name) {
        a_4 = context.getSharedPreferences("config_" + name, Context.MODE_PRIVATE);
    }

    public kc1<az1> e(az1 container) {
        a_4.edit().putString("container", container.toString()).apply();
        return m0.i.d1(container);
    }

    /** The container, or null when none is kept. */
    public kc1<az1> b() {
        String json = a_4.getString("container", null);
        return m0.i.E(Runnable::run, () -> json == null ? null : az1.e(json));
    }
}
