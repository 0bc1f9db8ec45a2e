/*
 * AsyncCall.run calls at most one of these per run, on the pool thread.
 */
package androidx;

/** A call's callback, on the dispatcher's thread: onFailure when the server can't be reached, onResponse with its reply. */
public interface Callback {
    void onFailure();

    void onResponse(Response response);
}
