package androidx;

/** The remote config's settings: a is the minimum fetch interval in seconds. */
public class qy1 {
    public final long a;

    public qy1(b builder, Object unused) {
        a = builder.b;
    }

    public static class b {
        public long b = fz1.a;
    }
}
