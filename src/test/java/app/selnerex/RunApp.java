/*
 * Runs the app as a demo rather than a check. With StubServer serving the config, it launches
 * MainActivity from the package's launch intent, waits for the stream URL, taps the stream button
 * and prints the button's drawable and progress state after each step. It then prints the player's
 * log lines and renders the decor view into a PNG. NATIVE graphics mode lets the draw produce real
 * pixels, and the qualifiers fix the window size.
 */
package app.selnerex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.selnerex.ui.main.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: launches MainActivity under Robolectric as the launcher does, with the stand-in server
 * running, taps btStream and saves the window to target/app-screenshot.png. Not a test: surefire's
 * patterns skip it; run it with mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        try (StubServer server = Host.server()) {
            // The host stands in for the live stream that the backend names
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.served()), new ShadowMediaPlayer.MediaInfo(60000, 500));
            // getLaunchIntentForPackage builds the intent a launcher would send, so building the
            // activity with it mirrors a start from the home screen.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("app.selnerex");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            Host.idleUntil(() -> activity.streamUrl != null);
            show(activity, "launched; stream URL from the remote config: " + activity.streamUrl);
            activity.streamButton.performClick();
            show(activity, "tapped btStream");
            // One second covers the 500 ms preparation registered above, so the third report shows
            // the playing state.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(activity, "a second later");
            ShadowLog.getLogsForTag("MediaPlayerService").forEach(log -> System.out.println("[player] " + log.msg));

            View window = activity.getWindow().getDecorView();
            // The qualifiers give 360×640 dp at xhdpi, a density of 2, so the window is about
            // 720×1280 pixels.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            // The target folder must already exist, or FileOutputStream throws. PNG is lossless,
            // so the quality of 100 is ignored.
            try (FileOutputStream out = new FileOutputStream("target/app-screenshot.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[app] window saved to target/app-screenshot.png");
        }
    }

    private static void show(MainActivity activity, String what) {
        // getResourceEntryName turns the drawable's resource ID into its name, such as play or
        // stop.
        System.out.println("[app] " + what + ": btStream shows "
                + activity.getResources().getResourceEntryName(MainActivityTest.image(activity))
                + ", progress " + (activity.progressBar.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
