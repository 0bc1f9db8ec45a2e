package androidx;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import app.selnerex.ui.contact.ContactActivity;

/** The message field's editor-action listener: the keyboard's done action sends the form. */
public class dg implements TextView.OnEditorActionListener {
    private final ImageView a;

    public dg(ImageView sendButton) {
        a = sendButton;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return ContactActivity.onMessageEditorAction(a, view, actionId, event);
    }
}
