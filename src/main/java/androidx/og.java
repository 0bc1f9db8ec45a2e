package androidx;

import android.app.AlertDialog;
import android.content.Context;

import app.selnerex.R;

/** A message dialog: f sets its kind, which titles it, d its message, e shows it. */
public class og {
    private final AlertDialog.Builder a;

    public og(Context context) {
        a = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null);
    }

    public og f(int kind) {
        a.setTitle(a.getContext().getResources().getStringArray(R.array.dialog_kinds)[kind]);
        return this;
    }

    public og d(int message) {
        a.setMessage(message);
        return this;
    }

    public void e() {
        a.show();
    }
}
