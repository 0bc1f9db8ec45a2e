package androidx;

/** The kinds of Facebook link; a is the path that the Facebook app's schema takes. */
public enum ig {
    PAGE("page");

    public final String a;

    ig(String path) {
        a = path;
    }
}
