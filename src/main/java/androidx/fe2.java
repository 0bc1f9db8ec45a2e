package androidx;

/** The HTTP client; its dispatcher (a_4) runs its calls. */
public final class fe2 {
    public final ud2 a_4 = new ud2();
}
