package androidx;

/** An HTTP request: its URL (a), method (b) and body (c). */
public final class he2 {
    final ce2 a;
    final String b;
    final yd2 c;

    private he2(a builder) {
        a = builder.a_6;
        b = builder.b;
        c = builder.d;
    }

    /** The builder: a_6 the URL, c the method and body, a builds. */
    public static final class a {
        public ce2 a_6;
        private String b = "GET";
        private yd2 d;

        public a c(String method, yd2 body) {
            b = method;
            d = body;
            return this;
        }

        public he2 a() {
            return new he2(this);
        }
    }
}
