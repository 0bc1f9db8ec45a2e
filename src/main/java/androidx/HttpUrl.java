/*
 * Wraps a java.net.URL, made through Builder.parse, which can resolve a relative link against a
 * base.
 */
package androidx;

import java.net.MalformedURLException;
import java.net.URL;

/** An HTTP URL. */
public final class HttpUrl {
    public final URL url;

    private HttpUrl(URL url) {
        this.url = url;
    }

    /** The parser: parse reads a link, against base when there is one; build gives the URL. */
    public static final class Builder {
        private URL url;

        public Builder parse(HttpUrl base, String link) {
            try {
                // A relative link is resolved by java.net.URL rules against the base. Malformed
                // input is rethrown unchecked, with its cause kept.
                url = base == null ? new URL(link) : new URL(base.url, link);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("Invalid URL: " + link, e);
            }
            return this;
        }

        public HttpUrl build() {
            // Calling build before parse gives an HttpUrl that holds null.
            return new HttpUrl(url);
        }
    }
}
