/*
 * Gathers the app's shared helpers on one instance: task factories built on CompletableTask, the
 * handler for the end of a remote-config fetch, checks of form fields, and links that open social
 * pages in the network's app or else in the browser. It also holds the player service that the
 * stream screen uses once it is bound.
 */
package androidx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;

import app.selnerex.R;
import app.selnerex.service.media.MediaPlayerService;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** The app's shared helpers, through the one instance INSTANCE. */
public final class Helpers {
    public static final Helpers INSTANCE = new Helpers();
    /** The bound player service, once MainActivity's connection completes */
    public MediaPlayerService playerService;

    /** Runs callable on executor into a task. */
    public <T> Task<T> call(Executor executor, Callable<T> callable) {
        CompletableTask<T> task = new CompletableTask<>();
        // The callable runs on executor. With Runnable::run it runs inline, so the task is
        // complete before call returns; ConfigCache.get relies on that.
        executor.execute(() -> {
            try {
                task.complete(callable.call(), null);
            } catch (Exception e) {
                // Any Exception, checked or not, becomes the task's failure; an Error isn't
                // caught.
                task.complete(null, e);
            }
        });
        return task;
    }

    /** A task finished with value. */
    public <T> Task<T> forResult(T value) {
        CompletableTask<T> task = new CompletableTask<>();
        task.complete(value, null);
        return task;
    }

    /** Once fetch and activate complete, hands the screen the stream URL: activated, else default. */
    public void onFetchAndActivateComplete(StreamListener listener, Task<?> task) {
        // A failure never stops the callback: getString below reads the activated container, then
        // the default one, either way.
        if (task.exception != null) {
            Log.e("FirebaseRemoteConfig", "Fetch and activate failed; the last values stay.", task.exception);
        }
        // When neither container has a stream key, getString returns an empty string, so the
        // screen may receive "" but never null.
        listener.onStreamUrl(RemoteConfig.getInstance().getString("stream"));
    }

    /** Whether the field holds text; tells the user on the field when it doesn't. */
    public boolean validateRequired(EditText field) {
        // textOf trims, so a field holding only spaces counts as empty.
        if (textOf(field).isEmpty()) {
            field.setError(field.getContext().getString(R.string.field_required));
            return false;
        }
        return true;
    }

    /** Whether the field holds a valid e-mail address; tells the user on the field when it doesn't. */
    public boolean validateEmail(EditText field) {
        // The text is trimmed first. An empty field fails here too, and so does an incomplete
        // address such as "ana@", as the test checks.
        if (!Patterns.EMAIL_ADDRESS.matcher(textOf(field)).matches()) {
            field.setError(field.getContext().getString(R.string.invalid_email));
            return false;
        }
        return true;
    }

    public String textOf(EditText field) {
        return field.getText().toString().trim();
    }

    /** Opens a Facebook page in the Facebook app through its schema, else in the browser at url. */
    public void openFacebookPage(Context context, int schema, int url, FacebookLinkType kind) {
        // The schema resource is a format string whose argument is kind.path; the browser fallback
        // uses the url resource as it stands.
        openInAppOrBrowser(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(schema, kind.path))), context.getString(url));
    }

    /** Opens url in the network's app, else in the browser. */
    public void openPage(Context context, SocialNetwork network, int url) {
        String link = context.getString(url);
        // setPackage limits the intent to the network's app. When that app isn't installed nothing
        // resolves, and the fallback opens the same link without a package.
        openInAppOrBrowser(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(network.appPackage), link);
    }

    private void openInAppOrBrowser(Context context, Intent app, String url) {
        // resolveActivity returns null when no installed activity matches the app intent.
        context.startActivity(app.resolveActivity(context.getPackageManager()) != null
                ? app : new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
