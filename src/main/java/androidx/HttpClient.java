/*
 * Every Call made on a client runs through this one Dispatcher and its limits.
 */
package androidx;

/** The HTTP client; its dispatcher runs its calls. */
public final class HttpClient {
    public final Dispatcher dispatcher = new Dispatcher();
}
