package app.selnerex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in, on this machine, for the two servers the app talks to; not the real services.
 * POST /contact: the contact endpoint. Keeps and prints the url-encoded form, answers 200, or 400
 * when a field is missing or empty. GET /config: the remote-config backend. Answers with the
 * key/values of the JSON file it is given.
 */
public class StubServer implements AutoCloseable {
    static final String[] FIELDS = {"nome", "email", "assunto", "mensagem", "cliente", "radio", "sistema", "dispositivo"};
    public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
    public final AtomicInteger fetches = new AtomicInteger();
    private final HttpServer server;

    public StubServer(int port, Path config) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", exchange -> {
            fetches.incrementAndGet();
            answer(exchange, 200, Files.readAllBytes(config));
        });
        server.createContext("/contact", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length < 2 ? "" : URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
            for (String field : FIELDS) {
                if (form.getOrDefault(field, "").isEmpty()) {
                    answer(exchange, 400, new byte[0]);
                    return;
                }
            }
            messages.add(form);
            System.out.println("[stub] message " + form);
            answer(exchange, 200, new byte[0]);
        });
        server.start();
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
