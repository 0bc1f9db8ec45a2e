package app.selnerex.ui.contact;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.Call;
import androidx.Callback;
import androidx.Dispatcher;
import androidx.FormBody;
import androidx.HttpClient;
import androidx.HttpUrl;
import androidx.Platform;
import androidx.Request;
import androidx.Response;
import androidx.dg;
import androidx.ig;
import androidx.j0;
import androidx.jg;
import androidx.m0;
import androidx.og;

import app.selnerex.R;
import app.selnerex.ui.about.AboutActivity;

import java.util.Objects;

@SuppressWarnings("deprecation")
public class ContactActivity extends j0 {

    public ProgressDialog progressDialog;
    public EditText nameEdit;
    public EditText emailEdit;
    public EditText subjectEdit;
    public EditText messageEdit;

    // Action 6 is the keyboard's "done" action: it submits the form
    public static boolean onMessageEditorAction(ImageView sendButton, TextView textView, int actionId, KeyEvent event) {
        if (actionId == 6) {
            sendButton.performClick();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the click.
        return false;
    }

    public static ProgressDialog getProgressDialog (ContactActivity instance){
        return instance.progressDialog;
    }

    @Override
    public void onBackPressed(){
        a_6.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contato);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.string_sending));
        // Not cancelable: the dialog stays up until one of the request callbacks dismisses it.
        progressDialog.setCancelable(false);

        nameEdit = (EditText) findViewById(R.id.edtNome);
        emailEdit = (EditText) findViewById(R.id.edtEmail);
        messageEdit = (EditText) findViewById(R.id.edtTexto);
        subjectEdit = (EditText) findViewById(R.id.edtMusica);
        ImageView sendButton = (ImageView) findViewById(R.id.enviar);
        sendButton.setOnClickListener(view -> {
            // && stops at the first field that fails its check; the email field goes through S0,
            // the other three through T0.
            if(m0.i.T0(nameEdit)
                    && m0.i.S0(emailEdit)
                    && m0.i.T0(subjectEdit)
                    && m0.i.T0(messageEdit))
            {
                sendMessage();
            }
        });

        // Starts another ContactActivity on top of this one.
        findViewById(R.id.bt_email).setOnClickListener(v -> startActivity(new Intent(this,
                ContactActivity.class)));
        findViewById(R.id.bt_fechar).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.bt_info).setOnClickListener(v -> startActivity(new Intent(this,
                AboutActivity.class)));
        findViewById(R.id.bt_facebook).setOnClickListener(view ->
                m0.i.a1(this, R.string.facebook_schema,
                        R.string.facebook_url,
                        ig.PAGE));
        findViewById(R.id.bt_twitter).setOnClickListener(view ->
                m0.i.n(this, jg.TWITTER,
                        R.string.twitter_url));
        messageEdit.setOnEditorActionListener(new dg(sendButton));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // True is returned for every item, so none falls through to the default handling, even
        // when it isn't home.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the form asynchronously; the progress dialog shown here is dismissed by whichever
     * callback runs.
     */
    public final void sendMessage(){
        progressDialog.show();

        Request.Builder request = new Request.Builder();
        // The endpoint is kept Base64-encoded in R.string.contact and decoded with the platform
        // default charset.
        String link = new String(Base64.decode(getString(R.string.contact), Base64.DEFAULT));

        if (link.regionMatches(true, 0, "ws:", 0, 3)) {
            link = "http:" + link.substring(3);
        } else if (link.regionMatches(true, 0, "wss:", 0, 4)) {
            link = "https:" + link.substring(4);
        }

        request.url = new HttpUrl.Builder().parse(null, link).build();

        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("nome", m0.i.I2(nameEdit));
        formBody.add("email", m0.i.I2(emailEdit));
        formBody.add("assunto", m0.i.I2(subjectEdit));
        formBody.add("mensagem", m0.i.I2(messageEdit)
                .replace("\n","<br/>"));
        formBody.add("cliente", getResources().getString(R.string.id));
        formBody.add("radio", getString(R.string.app));
        formBody.add("sistema", "Android " + Build.VERSION.RELEASE);
        formBody.add("dispositivo", Build.MANUFACTURER + " - " + Build.MODEL);

        request.method("POST", new FormBody(formBody.names, formBody.values));

        Call call = new Call(new HttpClient(), request.build(), false);
        // The callbacks run on the dispatcher's thread, so the dialog and toasts are handed to the
        // main thread.
        Callback callback = new Callback(){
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
                    // When isSuccessful() is false only a toast is shown; otherwise the og dialog
                    // reports the send.
                    if (!response.isSuccessful()) {
                        Toast.makeText(ContactActivity.this,
                                getString(R.string.string_avaliable),
                                Toast.LENGTH_SHORT).show();
                    }else {
                        new og(ContactActivity.this)
                                .f(1)
                                .d(R.string.alert_send)
                                .e();
                    }
                });
            }
        };

        // The flag is checked and set under the call's lock, so the call is enqueued at most once
        // and a second attempt throws.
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
                // Running calls are searched before queued ones, and the first host match wins.
                if (existingCall == null) {
                    for (Call.AsyncCall ready : dispatcher.readyCalls) {
                        if (Objects.equals(ready.host(), host)) {
                            existingCall = ready;
                            break;
                        }
                    }
                }
                if (existingCall != null) {
                    asyncCall.callsPerHost = existingCall.callsPerHost;
                }
            }
        }
        dispatcher.promoteAndExecute();
    }
}
