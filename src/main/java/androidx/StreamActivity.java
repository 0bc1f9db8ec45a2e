/*
 * Gives the main screen its stream controls. Subclasses assign streamButton and progressBar before
 * onPostCreate, which wires the button to the shared player service. The screen gets its URL
 * through onStreamUrl and shows the service's state through onPlayerState; its single menu item
 * opens the contact form.
 */
package androidx;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.selnerex.R;
import app.selnerex.service.media.MediaPlayerService;
import app.selnerex.ui.contact.ContactActivity;

/** The main screen's base: streamButton plays or stops the stream, progressBar shows while it prepares. */
public abstract class StreamActivity extends BaseActivity implements StreamListener {
    public ImageView streamButton;
    public ProgressBar progressBar;
    /** The stream URL from the remote config, played when the user taps btStream */
    public String streamUrl;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate, so the views must be set by then, or this line throws
        // NullPointerException.
        streamButton.setOnClickListener(view -> {
            MediaPlayerService service = Helpers.INSTANCE.playerService;
            // Taps do nothing until the service is bound and a URL has arrived.
            if (service == null || streamUrl == null) {
                return;
            }
            // isPlaying is also true while the stream prepares, so a tap during preparation stops
            // it.
            if (service.isPlaying()) {
                service.stop();
            } else {
                service.play(streamUrl);
            }
        });
    }

    @Override
    public void onPlayerState(int state) {
        // Example: PREPARING shows the spinner and the stop icon, PLAYING hides the spinner and
        // keeps stop, and STOPPED shows play.
        progressBar.setVisibility(state == MediaPlayerService.PREPARING ? View.VISIBLE : View.GONE);
        streamButton.setImageResource(state == MediaPlayerService.STOPPED ? R.drawable.play : R.drawable.stop);
    }

    @Override
    public void onStreamUrl(String url) {
        streamUrl = url;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.menu_contact);
        return true;
    }

    /** The one item opens the contact form. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whatever item is selected, the contact form opens, because the menu holds just one.
        startActivity(new Intent(this, ContactActivity.class));
        return true;
    }
}
