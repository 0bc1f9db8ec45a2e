package androidx;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A url-encoded form body, from the encoded names and values. */
public final class yd2 {
    private final List<String> b;
    private final List<String> c;

    public yd2(List<String> names, List<String> values) {
        b = names;
        c = values;
    }

    /** The body's bytes: name=value pairs joined by & */
    byte[] d() {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < b.size(); i++) {
            body.append(i == 0 ? "" : "&").append(b.get(i)).append('=').append(c.get(i));
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The builder: a adds a field, encoded into a_4 (names) and b_7 (values). */
    public static final class a {
        public final List<String> a_4 = new ArrayList<>();
        public final List<String> b_7 = new ArrayList<>();

        public a a(String name, String value) {
            a_4.add(Uri.encode(name));
            b_7.add(Uri.encode(value));
            return this;
        }
    }
}
