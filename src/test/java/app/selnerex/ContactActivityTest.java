/*
 * Robolectric tests of the contact screen's send flow and of the dispatcher's per-host limit. Some
 * tests start a JDK HttpServer on port 18089 and hold or release its replies with a
 * CountDownLatch. Others use Host's stub server, whose recorded messages show the fields that were
 * posted. Each test waits with Host.idleUntil until a dialog, a toast or a count of replies shows
 * the outcome.
 */
package app.selnerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;

import androidx.Call;
import androidx.Callback;
import androidx.HttpClient;
import androidx.HttpUrl;
import androidx.Request;
import androidx.Response;

import app.selnerex.ui.contact.ContactActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    static ContactActivity fill(String name, String email) {
        // setup drives the activity through create, start and resume, so its views exist before
        // the fields are filled.
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        activity.nameEdit.setText(name);
        activity.emailEdit.setText(email);
        activity.subjectEdit.setText("Pedido");
        // The line break here must reach the server as <br/>, as the first test checks.
        activity.messageEdit.setText("Oi\nTchau");
        return activity;
    }

    /** A server on the app's endpoint that answers every request with status, once release opens. */
    static HttpServer answering(int status, CountDownLatch release) throws Exception {
        // The port is fixed, so a test must stop its server before another binds it, or create
        // throws a BindException.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        server.createContext("/", exchange -> {
            try {
                // Each handler thread blocks here until release opens; with a latch of 0 it
                // answers at once.
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void theDoneActionSendsTheFormAndTheSuccessDialogShows() throws Exception {
        try (StubServer server = Host.server()) {
            ContactActivity activity = fill("Ana", "ana@example.com");
            // Fires the done action on the field itself, so the path through
            // MessageEditorActionListener is what gets tested.
            activity.messageEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertTrue(activity.progressDialog.isShowing());
            // The progress dialog stops being the latest alert once the result dialog replaces it,
            // which marks the reply as handled.
            Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);

            // Holds one map per request, keyed by the form field names that the screen posts.
            Map<String, String> message = server.messages.get(0);
            assertEquals("Ana", message.get("nome"));
            assertEquals("ana@example.com", message.get("email"));
            assertEquals("Pedido", message.get("assunto"));
            assertEquals("Oi<br/>Tchau", message.get("mensagem"));
            assertEquals("1", message.get("cliente"));
            assertEquals("Selnerex", message.get("radio"));
            assertTrue(message.get("sistema").startsWith("Android "));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Sucesso", shadowOf(dialog).getTitle().toString());
            assertEquals(activity.getString(R.string.alert_send), shadowOf(dialog).getMessage().toString());
            assertFalse(activity.progressDialog.isShowing());
        }
    }

    @Test
    public void anEmptyFieldOrABadEmailSendsNothingAndSaysSo() {
        ContactActivity activity = fill("", "ana@example.com");
        // With the name empty, the click must put the required error on the name field.
        activity.findViewById(R.id.enviar).performClick();
        assertEquals(activity.getString(R.string.field_required), activity.nameEdit.getError().toString());
        activity.nameEdit.setText("Ana");
        activity.emailEdit.setText("ana@");
        activity.findViewById(R.id.enviar).performClick();
        assertEquals(activity.getString(R.string.invalid_email), activity.emailEdit.getError().toString());
        // The progress dialog isn't showing after either rejected click.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void anotherStatusAndAnUnreachableServerEachShowTheirToast() throws Exception {
        ContactActivity activity = fill("Ana", "ana@example.com");
        // A 503 still reaches onResponse, not onFailure, and has to produce the string_avaliable
        // toast.
        HttpServer busy = answering(503, new CountDownLatch(0));
        activity.findViewById(R.id.enviar).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // With the server stopped, the next send can't connect, so the second click goes through
        // onFailure and its alert_action toast.
        busy.stop(0);
        assertEquals(activity.getString(R.string.string_avaliable), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());

        // Cleared so that the next wait only sees the toast from the second send.
        ShadowToast.reset();
        activity.findViewById(R.id.enviar).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.alert_action), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void theDispatcherRunsFiveCallsToOneHostAtOnceAndTheRestAfter() throws Exception {
        // Holds every reply, so the promoted calls keep running while the counts are checked.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = answering(200, release);
        Request.Builder request = new Request.Builder();
        // The same address that answering binds.
        request.url = new HttpUrl.Builder().parse(null, "http://127.0.0.1:18089/").build();
        HttpClient client = new HttpClient();
        // One counter shared by all six calls, so they count as calls to the same host.
        AtomicInteger host = new AtomicInteger();
        List<Integer> replies = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 6; i++) {
            Call.AsyncCall call = new Call(client, request.build(), false).new AsyncCall(new Callback() {
                public void onFailure() {
                }

                public void onResponse(Response response) {
                    replies.add(response.code);
                }
            });
            // Replaces each call's own counter; without this, every call would see 0 and all six
            // would start.
            call.callsPerHost = host;
            // Added straight to the ready queue; nothing runs until promoteAndExecute below.
            client.dispatcher.readyCalls.add(call);
        }
        client.dispatcher.promoteAndExecute();
        // Five calls raised the counter from 0 to 5; the sixth saw 5 and stayed ready.
        assertEquals(5, client.dispatcher.runningCalls.size());
        assertEquals(1, client.dispatcher.readyCalls.size());
        // Lets the five reply; each finished call lowers the counter, and the next promotion pass
        // starts the sixth.
        release.countDown();
        Host.idleUntil(() -> replies.size() == 6);
        slow.stop(0);
        assertTrue(client.dispatcher.runningCalls.isEmpty());
    }
}
