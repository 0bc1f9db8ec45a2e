/*
 * CompletableTask posts onComplete to the executor that the listener was added with.
 */
package androidx;

/** A completion listener: called with the task once it has completed. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
