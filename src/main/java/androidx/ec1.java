package androidx;

/** A continuation: maps a task, or its result, to what comes next. */
public interface ec1<A, B> {
    B a(A value) throws Exception;
}
