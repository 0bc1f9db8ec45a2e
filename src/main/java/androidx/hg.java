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

/** The main screen's base: btStream (a) plays or stops the stream, a_11 shows while it prepares. */
public abstract class hg extends j0 implements mg {
    public ImageView a;
    public ProgressBar a_11;
    /** The stream URL from the remote config, played when the user taps btStream */
    public String b;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        a.setOnClickListener(view -> {
            MediaPlayerService service = m0.i.a_6;
            if (service == null || b == null) {
                return;
            }
            if (service.isPlaying()) {
                service.stop();
            } else {
                service.play(b);
            }
        });
    }

    @Override
    public void a(int state) {
        a_11.setVisibility(state == MediaPlayerService.PREPARING ? View.VISIBLE : View.GONE);
        a.setImageResource(state == MediaPlayerService.STOPPED ? R.drawable.play : R.drawable.stop);
    }

    @Override
    public void b(String url) {
        b = url;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.menu_contact);
        return true;
    }

    /** The one item opens the contact form. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, ContactActivity.class));
        return true;
    }
}
