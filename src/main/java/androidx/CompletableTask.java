/*
 * Implements Task with a listener list guarded by the task's own lock. complete swaps that list
 * for null under the lock and then runs the waiting listeners outside it; a listener added after
 * completion runs at once. Each listener only posts onComplete to its executor, so callbacks run
 * there and not on the completing thread. continueWithTask and onSuccessTask build chains by
 * completing a fresh task with the outcome of the task a continuation returns.
 */
package androidx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The task class: completes once, then runs each listener on the executor it was added with. */
public class CompletableTask<T> extends Task<T> {
    /** Listeners waiting for completion; null once completed */
    private List<Runnable> listeners = new ArrayList<>();

    /** Completes the task with a result, or with the failure when it isn't null. */
    public void complete(T result, Exception failure) {
        List<Runnable> waiting;
        synchronized (this) {
            this.result = result;
            exception = failure;
            waiting = listeners;
            // Null marks completion. Complete each task only once: a second call finds null here,
            // and the loop below throws NullPointerException.
            listeners = null;
        }
        // Listeners run outside the lock, so one that adds a listener or completes another task
        // doesn't wait on this one.
        for (Runnable listener : waiting) {
            listener.run();
        }
    }

    /** Adds a completion listener, run on executor. */
    public CompletableTask<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        Runnable run = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            if (listeners != null) {
                listeners.add(run);
                return this;
            }
        }
        // Already completed: the listener is handed to its executor straight from the caller's
        // thread.
        run.run();
        return this;
    }

    @Override
    public <R> CompletableTask<R> continueWithTask(Executor executor, Continuation<Task<T>, Task<R>> continuation) {
        CompletableTask<R> next = new CompletableTask<>();
        addOnCompleteListener(executor, task -> {
            // The returned task must be a CompletableTask, or the cast fails into the catch below.
            // Its outcome is copied into next inline through Runnable::run.
            try {
                ((CompletableTask<R>) continuation.then(task))
                        .addOnCompleteListener(Runnable::run, done -> next.complete(done.result, done.exception));
            } catch (Exception e) {
                // A continuation that throws fails next with that same exception; this includes
                // onSuccessTask rethrowing an upstream failure.
                next.complete(null, e);
            }
        });
        return next;
    }

    /** Runs continuation on executor with the result once this task succeeds; a failure passes on. */
    public <R> CompletableTask<R> onSuccessTask(Executor executor, Continuation<T, Task<R>> continuation) {
        return continueWithTask(executor, task -> {
            // Example: if this task failed with an IOException, the throw lands in
            // continueWithTask's catch and the returned task fails with that IOException;
            // continuation never runs.
            if (task.exception != null) {
                throw task.exception;
            }
            return continuation.then(task.result);
        });
    }
}
