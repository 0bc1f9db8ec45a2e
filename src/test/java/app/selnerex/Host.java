/*
 * Shared by the tests and RunApp: a StubServer on port 18089 answering with stubs/remote.json, the
 * stream URL read from that file, and a wait that drives the main looper.
 */
package app.selnerex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;

/** What the tests and the start share: the stand-in server and a way to wait for the app. */
final class Host {
    /** The stream URL of R.xml.remote */
    static final String DEFAULT = "http://127.0.0.1:18089/stream";
    /**
     * The path is relative, so it resolves against the working directory the tests run in.
     */
    static final Path CONFIG = Path.of("stubs/remote.json");

    static StubServer server() throws IOException {
        return new StubServer(18089, CONFIG);
    }

    /** The stream URL that the stand-in backend serves */
    static String served() throws IOException, JSONException {
        return new JSONObject(Files.readString(CONFIG)).getString("stream");
    }

    /** Runs the main looper while the background threads work, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each with a 10 ms sleep, so the wait lasts at least about five
        // seconds before giving up. The assert then fails the test instead of letting it go on
        // with an unset value.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
