/*
 * Tests how RemoteConfig supplies MainActivity's stream URL, reading the singleton's fields
 * directly. With no server on port 18089 the fetch fails and the default from R.xml.remote stays.
 * With StubServer running, the backend is asked only once until the minimum fetch interval has
 * passed. With malformed defaults XML, the incomplete entries are dropped.
 */
package app.selnerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import androidx.ConfigContainer;
import androidx.RemoteConfig;

import java.io.StringReader;
import java.lang.reflect.Proxy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void withTheBackendDownTheScreenGetsTheDefaultAndTheFailureIsLogged() throws Exception {
        // Nothing listens on the port here, so the fetch fails. launch still returns because the
        // defaults already set streamUrl, and the failure is the first log line under the
        // FirebaseRemoteConfig tag.
        assertEquals(Host.DEFAULT, MainActivityTest.launch().streamUrl);
        assertEquals("Fetch and activate failed; the last values stay.",
                ShadowLog.getLogsForTag("FirebaseRemoteConfig").get(0).msg);
    }

    @Test
    public void theBackendIsAskedAgainOnlyOnceTheIntervalHasPassed() throws Exception {
        try (StubServer server = Host.server()) {
            // The first launch fetches. The second falls within the interval and uses the stored
            // values, so the count of /config requests stays at 1.
            MainActivityTest.launch();
            assertEquals(Host.served(), MainActivityTest.launch().streamUrl);
            assertEquals(1, server.fetches.get());

            assertEquals(3600L, RemoteConfig.getInstance().fetchHandler.settings.preferences.getLong("minimum_fetch_interval_in_seconds", 0));
            ConfigContainer.Builder anHourAgo = ConfigContainer.newBuilder();
            // 3600_000 ms is the 3600 s interval in milliseconds. Storing this config as the last
            // fetch makes it old enough that the third launch fetches again, raising the count to
            // 2.
            anHourAgo.fetchTime -= 3600_000L;
            RemoteConfig.getInstance().fetchHandler.fetchedConfigs.put(anHourAgo.build());
            MainActivityTest.launch();
            assertEquals(2, server.fetches.get());
        }
    }

    /** An application whose defaults XML has an entry without its value, then one without its key. */
    public static class MalformedDefaults extends Application {
        /**
         * Every getXml, whatever id it is given, returns a parser over the fixed XML. That XML
         * holds an entry with key stream and no value, one with a value and no key, and a complete
         * k/v pair.
         */
        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public XmlResourceParser getXml(int id) {
                    XmlPullParser parser = Xml.newPullParser();
                    try {
                        parser.setInput(new StringReader("<defaultsMap><entry><key>stream</key></entry>"
                                + "<entry><value>x</value></entry><entry><key>k</key><value>v</value></entry></defaultsMap>"));
                    } catch (Exception e) {
                        // setInput declares a checked XmlPullParserException, which this
                        // overriding method cannot throw.
                        throw new IllegalStateException(e);
                    }
                    // The proxy forwards each call to the pull parser but swallows close, which
                    // XmlPullParser lacks, so invoking close on the parser would throw.
                    return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                            new Class<?>[] {XmlResourceParser.class},
                            (proxy, method, args) -> method.getName().equals("close") ? null : method.invoke(parser, args));
                }
            };
        }
    }

    @Test
    @Config(application = MalformedDefaults.class)
    public void anEntryMissingItsKeyOrValueIsDropped() throws Exception {
        MainActivityTest.launch();
        JSONObject defaults = RemoteConfig.getInstance().defaults.get().result.configs;
        assertEquals("v", defaults.getString("k"));
        // stream is absent because its entry had no value; only the complete pair survives.
        assertFalse(defaults.has("stream"));
    }
}
