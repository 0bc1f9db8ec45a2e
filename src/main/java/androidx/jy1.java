package androidx;

/** a maps a result to a finished task of null. */
public final class jy1 {
    public static final ec1<Object, kc1<Object>> a = result -> m0.i.d1(null);
}
