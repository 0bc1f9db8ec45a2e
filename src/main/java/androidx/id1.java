package androidx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The task class: completes once, then runs each listener on the executor it was added with. */
public class id1<T> extends kc1<T> {
    /** Listeners waiting for completion; null once completed */
    private List<Runnable> d = new ArrayList<>();

    /** Completes the task with a result, or with the failure when it isn't null. */
    public void c(T result, Exception failure) {
        List<Runnable> listeners;
        synchronized (this) {
            a = result;
            b = failure;
            listeners = d;
            d = null;
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** Adds a completion listener, run on executor. */
    public id1<T> b(Executor executor, gc1<T> listener) {
        Runnable run = () -> executor.execute(() -> listener.a(this));
        synchronized (this) {
            if (d != null) {
                d.add(run);
                return this;
            }
        }
        run.run();
        return this;
    }

    @Override
    public <R> id1<R> f(Executor executor, ec1<kc1<T>, kc1<R>> continuation) {
        id1<R> next = new id1<>();
        b(executor, task -> {
            try {
                ((id1<R>) continuation.a(task)).b(Runnable::run, done -> next.c(done.a, done.b));
            } catch (Exception e) {
                next.c(null, e);
            }
        });
        return next;
    }

    /** Runs continuation on executor with the result once this task succeeds; a failure passes on. */
    public <R> id1<R> k(Executor executor, ec1<T, kc1<R>> continuation) {
        return f(executor, task -> {
            if (task.b != null) {
                throw task.b;
            }
            return continuation.a(task.a);
        });
    }
}
