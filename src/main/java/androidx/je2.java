package androidx;

/** An HTTP reply with its status code (a). */
public final class je2 {
    public final int a;

    je2(int code) {
        a = code;
    }

    /** Whether the status is 2xx */
    public boolean p() {
        return a >= 200 && a < 300;
    }
}
