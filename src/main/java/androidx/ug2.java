package androidx;

/** The platform: i gives the trace kept at a call's creation, naming what a leaked reply should call. */
public final class ug2 {
    public static final ug2 a_4 = new ug2();

    public Object i(String closer) {
        return new Throwable("To release the reply, call " + closer);
    }
}
