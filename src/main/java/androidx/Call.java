/*
 * Binds one HTTP request to a client, and the inner AsyncCall performs it with HttpURLConnection
 * on a dispatcher thread. The dispatcher queues and runs AsyncCall instances, and each run reports
 * back through finished whether it succeeded or failed. Only the status code is kept from the
 * reply.
 */
package androidx;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/** A call of a request on a client; executed is set once it is enqueued. */
public final class Call {
    public final HttpClient client;
    public final Request request;
    public final boolean forWebSocket;
    public boolean executed;
    /** The trace of the call's creation */
    public Object callStackTrace;

    public Call(HttpClient client, Request request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
        this.forWebSocket = forWebSocket;
    }

    /** The queued call: sends the request, hands the reply to its callback on its own thread. */
    public final class AsyncCall implements Runnable {
        /** The running calls to this call's host, shared by the calls to it */
        public AtomicInteger callsPerHost = new AtomicInteger();
        private final Callback callback;

        public AsyncCall(Callback callback) {
            this.callback = callback;
        }

        public String host() {
            return request.url.url.getHost();
        }

        @Override
        public void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) request.url.url.openConnection();
                connection.setRequestMethod(request.method);
                if (request.body != null) {
                    connection.setDoOutput(true);
                    // A body is always sent with this content type, which matches the url-encoded
                    // pairs that FormBody.bytes produces.
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body.bytes());
                    }
                }
                // getResponseCode sends the request and waits for the status. Any status, 4xx and
                // 5xx included, goes to onResponse; only an IOException goes to onFailure.
                Response response = new Response(connection.getResponseCode());
                connection.disconnect();
                callback.onResponse(response);
            } catch (IOException e) {
                callback.onFailure();
            } finally {
                // Runs even when the callback throws, so the host count and the running slot are
                // always released and queued calls can be promoted.
                client.dispatcher.finished(this);
            }
        }
    }
}
