/*
 * Passes the message field's editor actions on to ContactActivity.onMessageEditorAction, along
 * with the send button. Its return value tells the field whether the action was consumed.
 */
package androidx;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import app.selnerex.ui.contact.ContactActivity;

/** The message field's editor-action listener: the keyboard's done action sends the form. */
public class MessageEditorActionListener implements TextView.OnEditorActionListener {
    private final ImageView sendButton;

    public MessageEditorActionListener(ImageView sendButton) {
        this.sendButton = sendButton;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return ContactActivity.onMessageEditorAction(sendButton, view, actionId, event);
    }
}
