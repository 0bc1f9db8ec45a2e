/*
 * Shows a contact form whose send image checks four text fields and calls sendMessage only if
 * every check passes. sendMessage shows a non-cancelable progress dialog and builds a POST form
 * from the fields plus app and device details. It sends the form to an address decoded from a
 * Base64 string resource and queues the call on its client's dispatcher. The callback runs its UI
 * work on the main thread, where it dismisses that shared dialog and reports the outcome with a
 * toast or a message dialog. Other buttons start a new ContactActivity or AboutActivity, or open
 * social pages.
 */
package app.selnerex.ui.contact;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.BaseActivity;
import androidx.Call;
import androidx.Callback;
import androidx.Dispatcher;
import androidx.FacebookLinkType;
import androidx.FormBody;
import androidx.Helpers;
import androidx.HttpClient;
import androidx.HttpUrl;
import androidx.MessageDialog;
import androidx.MessageEditorActionListener;
import androidx.Platform;
import androidx.Request;
import androidx.Response;
import androidx.SocialNetwork;

import app.selnerex.R;
import app.selnerex.ui.about.AboutActivity;

import java.util.Objects;

@SuppressWarnings("deprecation")
public class ContactActivity extends BaseActivity {

    /**
     * Created in onCreate and set non-cancelable so the user cannot dismiss it mid-send;
     * sendMessage shows it and only the two request callbacks dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * These four fields are bound in onCreate and read by both the send check and sendMessage, so
     * neither may run before onCreate.
     */
    public EditText nameEdit;
    public EditText emailEdit;
    public EditText subjectEdit;
    public EditText messageEdit;

    // The keyboard's "done" action submits the form
    public static boolean onMessageEditorAction(ImageView sendButton, TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendButton.performClick();
        }
        // The result is false whether or not the click was triggered.
        return false;
    }

    /**
     * Lets the anonymous Callback in sendMessage reach the dialog through the outer activity
     * instance.
     */
    public static ProgressDialog getProgressDialog (ContactActivity instance){
        return instance.progressDialog;
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed() is not called, so what a back press does is left entirely to the
        // inherited dispatcher.
        backDispatcher.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contato);

        // Built before the send listener is attached, since sendMessage calls show() on it right
        // away.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.string_sending));
        progressDialog.setCancelable(false);

        nameEdit = findViewById(R.id.edtNome);
        emailEdit = findViewById(R.id.edtEmail);
        messageEdit = findViewById(R.id.edtTexto);
        subjectEdit = findViewById(R.id.edtMusica);
        ImageView sendButton = findViewById(R.id.enviar);
        sendButton.setOnClickListener(view -> {
            // && stops at the first field that fails its check; the email field goes through
            // validateEmail, the other three through validateRequired.
            if(Helpers.INSTANCE.validateRequired(nameEdit)
                    && Helpers.INSTANCE.validateEmail(emailEdit)
                    && Helpers.INSTANCE.validateRequired(subjectEdit)
                    && Helpers.INSTANCE.validateRequired(messageEdit))
            {
                // Reached only when all four checks return true.
                sendMessage();
            }
        });

        // Starts a fresh ContactActivity on top of this one rather than reusing it.
        findViewById(R.id.bt_email).setOnClickListener(v -> startActivity(new Intent(this,
                ContactActivity.class)));
        findViewById(R.id.bt_fechar).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.bt_info).setOnClickListener(v -> startActivity(new Intent(this,
                AboutActivity.class)));
        findViewById(R.id.bt_facebook).setOnClickListener(view ->
                Helpers.INSTANCE.openFacebookPage(this, R.string.facebook_schema,
                        R.string.facebook_url,
                        FacebookLinkType.PAGE));
        findViewById(R.id.bt_twitter).setOnClickListener(view ->
                Helpers.INSTANCE.openPage(this, SocialNetwork.TWITTER,
                        R.string.twitter_url));
        // Wires the message field's done key to the same send button, so a send from the keyboard
        // goes through the same checks.
        messageEdit.setOnEditorActionListener(new MessageEditorActionListener(sendButton));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow is treated as a back press.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // True is returned for every item, marking each as handled.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void sendMessage(){
        progressDialog.show();

        Request.Builder request = new Request.Builder();
        // The string resource holds the target address as Base64; the decoded bytes become a
        // String in the platform's default charset.
        String link = new String(Base64.decode(getString(R.string.contact), Base64.DEFAULT));

        if (link.regionMatches(true, 0, "ws:", 0, 3)) {
            link = "http:" + link.substring(3);
        } else if (link.regionMatches(true, 0, "wss:", 0, 4)) {
            link = "https:" + link.substring(4);
        }

        request.url = new HttpUrl.Builder().parse(null, link).build();

        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("nome", Helpers.INSTANCE.textOf(nameEdit));
        formBody.add("email", Helpers.INSTANCE.textOf(emailEdit));
        formBody.add("assunto", Helpers.INSTANCE.textOf(subjectEdit));
        // Line breaks become HTML breaks, so "hi\nbye" is sent as "hi<br/>bye".
        formBody.add("mensagem", Helpers.INSTANCE.textOf(messageEdit)
                .replace("\n","<br/>"));
        formBody.add("cliente", getResources().getString(R.string.id));
        formBody.add("radio", getString(R.string.app));
        // The system field is the OS release string after "Android ", and the device field joins
        // manufacturer and model with " - ".
        formBody.add("sistema", "Android " + Build.VERSION.RELEASE);
        formBody.add("dispositivo", Build.MANUFACTURER + " - " + Build.MODEL);

        // The body is made from the names and values that the add calls above filled in pairs.
        request.method("POST", new FormBody(formBody.names, formBody.values));

        // A new client is created for each send, and its dispatcher is the one the call is queued
        // on below.
        Call call = new Call(new HttpClient(), request.build(), false);
        // The callbacks run on the dispatcher's thread, so the dialog and toasts are handed to the
        // main thread.
        Callback callback = new Callback(){
            // Dismisses the dialog if it is showing and shows the alert_action toast.
            public void onFailure () {
                runOnUiThread(() -> {
                    // Checked before dismissing because both callbacks share this one dialog.
                    if (getProgressDialog(ContactActivity.this).isShowing())
                        getProgressDialog(ContactActivity.this).dismiss();
                    Toast.makeText(ContactActivity.this, getString(R.string.alert_action), Toast.LENGTH_SHORT)
                            .show();
                });
            }
            public void onResponse (Response response) {
                runOnUiThread(() -> {
                    if (getProgressDialog(ContactActivity.this).isShowing())
                        getProgressDialog(ContactActivity.this).dismiss();
                    // When isSuccessful() is false only a toast is shown; otherwise the message dialog
                    // reports the send.
                    if (!response.isSuccessful()) {
                        Toast.makeText(ContactActivity.this,
                                getString(R.string.string_avaliable),
                                Toast.LENGTH_SHORT).show();
                    }else {
                        new MessageDialog(ContactActivity.this)
                                .setKind(1)
                                .setMessage(R.string.alert_send)
                                .show();
                    }
                });
            }
        };

        // The call was just created, so executed is false and this passes; the flag and the lock
        // on the call stop one Call from being queued twice.
        synchronized (call) {
            if (call.executed) {
                throw new IllegalStateException("Already Executed");
            }
            call.executed = true;
        }
        call.callStackTrace = Platform.INSTANCE.stackTraceForCloseable("response.body().close()");
        Dispatcher dispatcher = call.client.dispatcher;
        Call.AsyncCall asyncCall = call.new AsyncCall(callback);
        // Queueing and the host search run under the dispatcher's lock; promoteAndExecute() is
        // called only after that lock is released.
        synchronized (dispatcher) {
            // Adding to readyCalls first means the search below can match asyncCall itself: with
            // no running or earlier ready call to the same host, the ready loop ends on asyncCall
            // and the assignment below hands its own callsPerHost back to it.
            dispatcher.readyCalls.add(asyncCall);
            if (!call.forWebSocket) {
                String host = asyncCall.host();
                // Share the per-host state of a running or queued call to the same host
                Call.AsyncCall existingCall = null;
                for (Call.AsyncCall running : dispatcher.runningCalls) {
                    if (Objects.equals(running.host(), host)) {
                        existingCall = running;
                        break;
                    }
                }
                if (existingCall == null) {
                    for (Call.AsyncCall ready : dispatcher.readyCalls) {
                        if (Objects.equals(ready.host(), host)) {
                            existingCall = ready;
                            break;
                        }
                    }
                }
                // When another call to the same host was found, both now hold the same
                // callsPerHost object, so they read and update one shared per-host value.
                if (existingCall != null) {
                    asyncCall.callsPerHost = existingCall.callsPerHost;
                }
            }
        }
        dispatcher.promoteAndExecute();
    }
}
