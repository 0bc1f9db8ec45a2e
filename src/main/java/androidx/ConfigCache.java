/*
 * Keeps one ConfigContainer as JSON text under the key container, in a preferences file per name,
 * and wraps each read and write in an already completed task.
 */
package androidx;

import android.content.Context;
import android.content.SharedPreferences;

/** A config cache kept in SharedPreferences, so it outlives the process. */
public class ConfigCache {
    public final SharedPreferences preferences;

    public ConfigCache(Context context, String name) {
        preferences = context.getSharedPreferences("config_" + name, Context.MODE_PRIVATE);
    }

    public Task<ConfigContainer> put(ConfigContainer container) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate get sees the new container.
        preferences.edit().putString("container", container.toString()).apply();
        return Helpers.INSTANCE.forResult(container);
    }

    /** The container, or null when none is kept. */
    public Task<ConfigContainer> get() {
        String json = preferences.getString("container", null);
        // Runnable::run runs the parse inline, so the task is already complete on return; a JSON
        // error becomes its exception and leaves result null.
        return Helpers.INSTANCE.call(Runnable::run, () -> json == null ? null : ConfigContainer.fromString(json));
    }
}
