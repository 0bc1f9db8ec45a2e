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

import androidx.ad2;
import androidx.bf2;
import androidx.ce2;
import androidx.dg;
import androidx.fc2;
import androidx.fe2;
import androidx.he2;
import androidx.ig;
import androidx.j0;
import androidx.je2;
import androidx.jg;
import androidx.kd2;
import androidx.m0;
import androidx.og;
import androidx.ud2;
import androidx.ug2;
import androidx.yd2;

import app.selnerex.R;
import app.selnerex.ui.about.AboutActivity;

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

        he2.a request = new he2.a();
        // The endpoint is kept Base64-encoded in R.string.contact and decoded with the platform
        // default charset.
        String link = new String(Base64.decode(getString(R.string.contact), Base64.DEFAULT));

        if (ad2.v(link, "ws:", true)) {
            StringBuilder sb = new StringBuilder();
            sb.append("http:");
            String substring = link.substring(3);
            fc2.b(substring, "(this as java.lang.String).substring(startIndex)");
            sb.append(substring);
            link = sb.toString();
        } else if (ad2.v(link, "wss:", true)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("https:");
            String substring2 = link.substring(4);
            fc2.b(substring2, "(this as java.lang.String).substring(startIndex)");
            sb2.append(substring2);
            link = sb2.toString();
        }

        if (link == null) {
            fc2.f("$this$toHttpUrl");
            throw null;
        }
        ce2.a urlBuilder = new ce2.a();
        urlBuilder.d(null, link);
        request.a_6 = urlBuilder.a();

        yd2.a formBody = new yd2.a();
        formBody.a("nome", m0.i.I2(nameEdit));
        formBody.a("email", m0.i.I2(emailEdit));
        formBody.a("assunto", m0.i.I2(subjectEdit));
        formBody.a("mensagem", m0.i.I2(messageEdit)
                .replace("\n","<br/>"));
        formBody.a("cliente", getResources().getString(R.string.id));
        formBody.a("radio", getString(R.string.app));
        formBody.a("sistema", "Android " + Build.VERSION.RELEASE);
        formBody.a("dispositivo", Build.MANUFACTURER + " - " + Build.MODEL);

        request.c("POST", new yd2(formBody.a_4, formBody.b_7));

        he2 httpRequest = request.a();
        fe2 client = new fe2();
        bf2 call = new bf2(client, httpRequest, false);
        // The callbacks run on the dispatcher's thread, so the dialog and toasts are handed to the
        // main thread.
        kd2 callback = new kd2(){
            public void a () {
                runOnUiThread(() -> {
                    // Checked before dismissing because both callbacks share this one dialog. A
                    // toast duration of 0 is Toast.LENGTH_SHORT.
                    if (getProgressDialog(ContactActivity.this).isShowing())
                        getProgressDialog(ContactActivity.this).dismiss();
                    Toast.makeText(ContactActivity.this, getString(R.string.alert_action), 0)
                            .show();
                });
            }
            public void b (je2 response) {
                runOnUiThread(() -> {
                    if (getProgressDialog(ContactActivity.this).isShowing())
                        getProgressDialog(ContactActivity.this).dismiss();
                    // When p() is false only a toast is shown; otherwise the og dialog reports the
                    // send.
                    if (!response.p()) {
                        Toast.makeText(ContactActivity.this,
                                getString(R.string.string_avaliable),
                                0).show();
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
            if (call.g) {
                throw new IllegalStateException("Already Executed");
            }
            call.g = true;
        }
        call.a_6 = ug2.a_4.i("response.body().close()");
        if (call.a_10 == null) {
            throw null;
        }
        ud2 dispatcher = call.a_7.a_4;
        bf2.a asyncCall = call.new a(callback);
        // Queueing and the host search run under the dispatcher's lock; dispatcher.b() is called
        // only after that lock is released.
        synchronized (dispatcher) {
            dispatcher.a_5.add(asyncCall);
            if (!call.h) {
                String host = asyncCall.a();
                // Share the per-host state of a running or queued call to the same host
                bf2.a existingCall = null;
                for (bf2.a running : dispatcher.b_2) {
                    if (fc2.a(running.a(), host)) {
                        existingCall = running;
                        break;
                    }
                }
                // Running calls are searched before queued ones, and the first host match wins.
                if (existingCall == null) {
                    for (bf2.a ready : dispatcher.a_5) {
                        if (fc2.a(ready.a(), host)) {
                            existingCall = ready;
                            break;
                        }
                    }
                }
                if (existingCall != null) {
                    asyncCall.a_4 = existingCall.a_4;
                }
            }
        }
        dispatcher.b();
    }
}
