package androidx;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/** A call of a request (a_10) on a client (a_7); g once it is executed, h for a web socket. */
public final class bf2 {
    public final fe2 a_7;
    public final he2 a_10;
    public final boolean h;
    public boolean g;
    /** The trace of the call's creation */
    public Object a_6;

    public bf2(fe2 client, he2 request, boolean forWebSocket) {
        a_7 = client;
        a_10 = request;
        h = forWebSocket;
    }

    /** The queued call: sends the request, hands the reply to its callback on its own thread. */
    public final class a implements Runnable {
        /** The running calls to this call's host, shared by the calls to it */
        public AtomicInteger a_4 = new AtomicInteger();
        private final kd2 b;

        public a(kd2 callback) {
            b = callback;
        }

        public String a() {
            return a_10.a.b.getHost();
        }

        @Override
        public void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) a_10.a.b.openConnection();
                connection.setRequestMethod(a_10.b);
                if (a_10.c != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(a_10.c.d());
                    }
                }
                je2 response = new je2(connection.getResponseCode());
                connection.disconnect();
                b.b(response);
            } catch (IOException e) {
                b.a();
            } finally {
                a_7.a_4.c(this);
            }
        }
    }
}
