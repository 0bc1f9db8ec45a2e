package androidx;

/** The networks whose pages m0.n opens; a is the package of the network's app. */
public enum jg {
    TWITTER("com.twitter.android");

    public final String a;

    jg(String app) {
        a = app;
    }
}
