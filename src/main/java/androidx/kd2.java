package androidx;

/** A call's callback, on the dispatcher's thread: a() when the server can't be reached, b with its reply. */
public interface kd2 {
    void a();

    void b(je2 response);
}
