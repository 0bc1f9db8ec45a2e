package androidx;

import java.net.MalformedURLException;
import java.net.URL;

/** An HTTP URL. */
public final class ce2 {
    public final URL b;

    private ce2(URL url) {
        b = url;
    }

    /** The parser: d reads a link, against base when there is one; a gives the URL. */
    public static final class a {
        private URL b;

        public a d(ce2 base, String link) {
            try {
                b = base == null ? new URL(link) : new URL(base.b, link);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("Invalid URL: " + link, e);
            }
            return this;
        }

        public ce2 a() {
            return new ce2(b);
        }
    }
}
