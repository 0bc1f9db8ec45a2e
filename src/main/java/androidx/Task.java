/*
 * Base of the task chain: the outcome lives in plain public fields that are meant to be read after
 * completion, and CompletableTask supplies the completion logic.
 */
package androidx;

import java.util.concurrent.Executor;

/** A task: once it completes, result holds its result, or exception the exception it failed with. */
public abstract class Task<T> {
    public T result;
    public Exception exception;

    /** Runs continuation on executor with this task once it completes; returns the task it gives. */
    public abstract <R> Task<R> continueWithTask(Executor executor, Continuation<Task<T>, Task<R>> continuation);
}
