package androidx;

import java.util.concurrent.Executor;

/** A task: once it completes, a holds its result, or b the exception it failed with. */
public abstract class kc1<T> {
    public T a;
    public Exception b;

    /** Runs continuation on executor with this task once it completes; returns the task it gives. */
    public abstract <R> kc1<R> f(Executor executor, ec1<kc1<T>, kc1<R>> continuation);
}
