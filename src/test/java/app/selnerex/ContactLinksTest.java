package app.selnerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import app.selnerex.ui.about.AboutActivity;
import app.selnerex.ui.contact.ContactActivity;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactLinksTest {

    /**
     * Each call takes the next started intent off the shadow's queue, so calls must follow the
     * clicks in order. It is null if the click started nothing, and the caller's getData would
     * then throw.
     */
    static Intent click(ContactActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theButtonsOpenThePagesAndAboutAndCloseTheScreen() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "Page";
        Uri page = Uri.parse("fb://page/100000000000000");
        // The ResolveInfo is tied to this exact VIEW intent, so the package manager finds a
        // handler for this page URI only. Without it the button is expected to fall back to
        // facebook_url, as in the second test.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), facebook);
        assertEquals(page, click(activity, R.id.bt_facebook).getData());
        assertEquals(activity.getString(R.string.twitter_url), click(activity, R.id.bt_twitter).getDataString());
        // The email button is expected to start ContactActivity again, checked by the component's
        // class name.
        assertEquals(ContactActivity.class.getName(), click(activity, R.id.bt_email).getComponent().getClassName());

        Intent info = click(activity, R.id.bt_info);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, info).setup().get();
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith(about.getString(R.string.app_name)));

        // Each closer gets its own freshly built screen, because a finished activity cannot be
        // reopened. The three paths are the bt_fechar button, back, and the action bar's home
        // item.
        for (Consumer<ContactActivity> close : List.<Consumer<ContactActivity>>of(
                screen -> screen.findViewById(R.id.bt_fechar).performClick(),
                ContactActivity::onBackPressed,
                screen -> shadowOf(screen).clickMenuItem(android.R.id.home))) {
            ContactActivity screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
            // The up arrow must be enabled in the display options, since the home item path relies
            // on it.
            assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            close.accept(screen);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void facebookOpensTheWebPageWithoutTheApp() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals(activity.getString(R.string.facebook_url), click(activity, R.id.bt_facebook).getDataString());
    }
}
