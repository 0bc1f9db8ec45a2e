/*
 * Serialises form fields as name=value pairs joined by &, in the order they were added. Encoding
 * happens once in the builder; bytes only joins.
 */
package androidx;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A url-encoded form body, from the encoded names and values. */
public final class FormBody {
    private final List<String> names;
    private final List<String> values;

    public FormBody(List<String> names, List<String> values) {
        // The lists are matched by index, so values must be at least as long as names.
        this.names = names;
        this.values = values;
    }

    /** The body's bytes: name=value pairs joined by & */
    byte[] bytes() {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            body.append(i == 0 ? "" : "&").append(names.get(i)).append('=').append(values.get(i));
        }
        // Example: add("nome", "Ana B") gives nome=Ana%20B, since Uri.encode escapes a space as
        // %20; an empty form gives zero bytes.
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The builder: add adds a field, encoded into names and values. */
    public static final class Builder {
        public final List<String> names = new ArrayList<>();
        public final List<String> values = new ArrayList<>();

        public Builder add(String name, String value) {
            names.add(Uri.encode(name));
            values.add(Uri.encode(value));
            return this;
        }
    }
}
