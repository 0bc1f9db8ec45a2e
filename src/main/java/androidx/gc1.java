package androidx;

/** A completion listener: called with the task once it has completed. */
public interface gc1<T> {
    void a(kc1<T> task);
}
