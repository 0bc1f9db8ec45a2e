/*
 * Ends a task chain with an already completed null task, discarding whatever result reaches it.
 */
package androidx;

/** CONTINUATION maps a result to a finished task of null. */
public final class NullResult {
    public static final Continuation<Object, Task<Object>> CONTINUATION = result -> Helpers.INSTANCE.forResult(null);
}
