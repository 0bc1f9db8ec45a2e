/*
 * Pairs a JSON object of config values with its fetch time in milliseconds. The serialised form is
 * fixed at construction, so toString and fromString round-trip.
 */
package androidx;

import org.json.JSONException;
import org.json.JSONObject;

/** A config container: the values and the time they were fetched, kept as JSON. */
public class ConfigContainer {
    public final JSONObject configs;
    public final long fetchTime;
    /**
     * Made once from configs and fetchTime; later changes to the configs object don't show in
     * toString.
     */
    private final String json;

    private ConfigContainer(JSONObject configs, long fetchTime, String json) {
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.json = json;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Reads a container back from its toString(). */
    static ConfigContainer fromString(String json) throws JSONException {
        JSONObject container = new JSONObject(json);
        // Both keys are required: getJSONObject and getLong throw JSONException when either is
        // missing or has the wrong type.
        return new ConfigContainer(container.getJSONObject("configs"), container.getLong("fetch_time"), json);
    }

    @Override
    public String toString() {
        return json;
    }

    public static class Builder {
        public JSONObject configs = new JSONObject();
        /**
         * Defaults to the builder's creation time, which fetchIfCacheExpired later compares with
         * its interval.
         */
        public long fetchTime = System.currentTimeMillis();

        public ConfigContainer build() throws JSONException {
            return new ConfigContainer(configs, fetchTime,
                    new JSONObject().put("configs", configs).put("fetch_time", fetchTime).toString());
        }
    }
}
