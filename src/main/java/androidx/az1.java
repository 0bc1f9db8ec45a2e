package androidx;

import org.json.JSONException;
import org.json.JSONObject;

/** A config container: the values (a) and the time they were fetched (c), kept as JSON (d). */
public class az1 {
    public final JSONObject a;
    public final long c;
    private final String d;

    private az1(JSONObject values, long fetchTime, String json) {
        a = values;
        c = fetchTime;
        d = json;
    }

    public static b b() {
        return new b();
    }

    /** Reads a container back from its toString(). */
    static az1 e(String json) throws JSONException {
        JSONObject container = new JSONObject(json);
        return new az1(container.getJSONObject("configs"), container.getLong("fetch_time"), json);
    }

    @Override
    public String toString() {
        return d;
    }

    public static class b {
        public JSONObject a = new JSONObject();
        public long c = System.currentTimeMillis();

        public az1 a() throws JSONException {
            return new az1(a, c, new JSONObject().put("configs", a).put("fetch_time", c).toString());
        }
    }
}
