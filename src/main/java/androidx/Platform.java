package androidx;

/** The platform: the trace kept at a call's creation, naming what a leaked reply should call. */
public final class Platform {
    public static final Platform INSTANCE = new Platform();

    /**
     * Only builds the Throwable, to record the stack of the caller; nothing is thrown here.
     */
    public Object stackTraceForCloseable(String closer) {
        return new Throwable("To release the reply, call " + closer);
    }
}
