/*
 * Tests MainActivity under Robolectric. launch waits until the remote config has set streamUrl,
 * and image reads which drawable resource the stream button shows, so assertions can compare it
 * with R.drawable.play or R.drawable.stop. ShadowMediaPlayer only plays URLs given a MediaInfo, so
 * each playback test registers the URL the screen will use, with either a preparation delay or a
 * scheduled error. Other tests drive a lost connection, the battery-optimization request made at
 * start, and the options menu.
 */
package app.selnerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.selnerex.ui.contact.ContactActivity;
import app.selnerex.ui.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fails through Host.idleUntil if streamUrl stays null for about five seconds.
        Host.idleUntil(() -> activity.streamUrl != null);
        return activity;
    }

    static int image(MainActivity activity) {
        return shadowOf(activity.streamButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void btStreamPlaysTheServedStreamAndStopsIt() throws Exception {
        try (StubServer server = Host.server()) {
            // MediaInfo(60000, 500) gives a 60 s media that takes 500 ms to prepare, so the
            // progress bar is still visible right after the tap.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.served()), new ShadowMediaPlayer.MediaInfo(60000, 500));
            MainActivity activity = launch();
            assertEquals(Host.served(), activity.streamUrl);

            activity.streamButton.performClick();
            assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
            // One second covers the 500 ms preparation, after which the bar is expected to hide
            // and the button to switch to stop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, activity.progressBar.getVisibility());
            assertEquals(R.drawable.stop, image(activity));

            activity.streamButton.performClick();
            assertEquals(R.drawable.play, image(activity));
        }
    }

    @Test
    public void aPlaybackErrorReportsStopped() throws Exception {
        // The media prepares at once, then raises an error with what 1 and extra 0 at 100 ms into
        // playback.
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(60000, 0);
        failing.scheduleErrorAtOffset(100, 1, 0);
        // No StubServer runs here, so the screen uses the default URL, and the media is registered
        // under it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.DEFAULT), failing);
        MainActivity activity = launch();
        activity.streamButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.play, image(activity));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void noConnectionTellsTheUser() throws Exception {
        MainActivity activity = launch();
        Context context = RuntimeEnvironment.getApplication();
        // A null active network means no connection. The broadcast and the idle that follows
        // deliver the change to the screen's receiver on the main looper.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStartUpCheckRecreatesTheScreenOnOk() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        // setup has already started the battery-optimization request for a result. Answering it
        // with RESULT_OK is expected to destroy the first instance and leave the controller
        // holding a new one.
        Intent asked = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
        shadowOf(first).receiveResult(asked, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isDestroyed());
        assertNotSame(first, controller.get());
    }

    @Test
    public void backClosesTheScreenAndTheMenuOpensTheContactForm() throws Exception {
        MainActivity activity = launch();
        // RoboMenu lets the menu be built and its first item selected without a real action bar.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
        assertEquals(ContactActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
