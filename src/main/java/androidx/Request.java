/*
 * Holds a URL, a method and an optional form body, all fixed at build time and read by
 * AsyncCall.run.
 */
package androidx;

/** An HTTP request: its URL, method and body. */
public final class Request {
    final HttpUrl url;
    final String method;
    final FormBody body;

    private Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        body = builder.body;
    }

    /** The builder: url the URL, method the method and body, build builds. */
    public static final class Builder {
        public HttpUrl url;
        /**
         * GET with no body by default. method sets both together, and AsyncCall writes a body only
         * when it isn't null.
         */
        private String method = "GET";
        private FormBody body;

        public Builder method(String method, FormBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
