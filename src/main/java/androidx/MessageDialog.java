/*
 * Builds a simple alert whose one OK button does nothing but dismiss it.
 */
package androidx;

import android.app.AlertDialog;
import android.content.Context;

import app.selnerex.R;

/** A message dialog: setKind sets its kind, which titles it, setMessage its message, show shows it. */
public class MessageDialog {
    private final AlertDialog.Builder builder;

    public MessageDialog(Context context) {
        builder = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null);
    }

    public MessageDialog setKind(int kind) {
        // kind indexes the dialog_kinds string array; an index outside it throws
        // ArrayIndexOutOfBoundsException.
        builder.setTitle(builder.getContext().getResources().getStringArray(R.array.dialog_kinds)[kind]);
        return this;
    }

    public MessageDialog setMessage(int message) {
        // message is a string resource id, not text.
        builder.setMessage(message);
        return this;
    }

    public void show() {
        builder.show();
    }
}
