/*
 * path fills in the format argument of the schema string resource used by
 * Helpers.openFacebookPage.
 */
package androidx;

/** The kinds of Facebook link; path is the path that the Facebook app's schema takes. */
public enum FacebookLinkType {
    PAGE("page");

    public final String path;

    FacebookLinkType(String path) {
        this.path = path;
    }
}
