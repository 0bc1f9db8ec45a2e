package androidx;

/** a maps a result to a finished task of null, as jy1.a does. */
public final class ny1 {
    public static final ec1<Object, kc1<Object>> a = jy1.a;
}
