package androidx;

/** String helpers. */
public final class ad2 {
    /** Whether text starts with prefix, ignoring case when ignoreCase is set. */
    public static boolean v(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
