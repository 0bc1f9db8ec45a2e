/*
 * Helpers.openPage pins its intent to appPackage, and opens the browser when nothing resolves.
 */
package androidx;

/** The networks whose pages Helpers.openPage opens; appPackage is the package of the network's app. */
public enum SocialNetwork {
    TWITTER("com.twitter.android");

    public final String appPackage;

    SocialNetwork(String appPackage) {
        this.appPackage = appPackage;
    }
}
