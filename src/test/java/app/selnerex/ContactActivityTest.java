package app.selnerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;

import androidx.bf2;
import androidx.ce2;
import androidx.fe2;
import androidx.he2;
import androidx.je2;
import androidx.kd2;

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
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        activity.nameEdit.setText(name);
        activity.emailEdit.setText(email);
        activity.subjectEdit.setText("Pedido");
        activity.messageEdit.setText("Oi\nTchau");
        return activity;
    }

    /** A server on the app's endpoint that answers every request with status, once release opens. */
    static HttpServer answering(int status, CountDownLatch release) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        server.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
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
            activity.messageEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertTrue(activity.progressDialog.isShowing());
            Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);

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
        activity.findViewById(R.id.enviar).performClick();
        assertEquals(activity.getString(R.string.field_required), activity.nameEdit.getError().toString());
        activity.nameEdit.setText("Ana");
        activity.emailEdit.setText("ana@");
        activity.findViewById(R.id.enviar).performClick();
        assertEquals(activity.getString(R.string.invalid_email), activity.emailEdit.getError().toString());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void anotherStatusAndAnUnreachableServerEachShowTheirToast() throws Exception {
        ContactActivity activity = fill("Ana", "ana@example.com");
        HttpServer busy = answering(503, new CountDownLatch(0));
        activity.findViewById(R.id.enviar).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        busy.stop(0);
        assertEquals(activity.getString(R.string.string_avaliable), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());

        ShadowToast.reset();
        activity.findViewById(R.id.enviar).performClick();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.alert_action), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void theDispatcherRunsFiveCallsToOneHostAtOnceAndTheRestAfter() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = answering(200, release);
        he2.a request = new he2.a();
        request.a_6 = new ce2.a().d(null, "http://127.0.0.1:18089/").a();
        fe2 client = new fe2();
        AtomicInteger host = new AtomicInteger();
        List<Integer> replies = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 6; i++) {
            bf2.a call = new bf2(client, request.a(), false).new a(new kd2() {
                public void a() {
                }

                public void b(je2 response) {
                    replies.add(response.a);
                }
            });
            call.a_4 = host;
            client.a_4.a_5.add(call);
        }
        client.a_4.b();
        assertEquals(5, client.a_4.b_2.size());
        assertEquals(1, client.a_4.a_5.size());
        release.countDown();
        Host.idleUntil(() -> replies.size() == 6);
        slow.stop(0);
        assertTrue(client.a_4.b_2.isEmpty());
    }
}
