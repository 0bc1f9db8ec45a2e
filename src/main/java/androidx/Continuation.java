/*
 * One step of a task chain; when then throws, CompletableTask turns that into a failed task.
 */
package androidx;

/** A continuation: maps a task, or its result, to what comes next. */
public interface Continuation<A, B> {
    B then(A value) throws Exception;
}
