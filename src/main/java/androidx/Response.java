package androidx;

/** An HTTP reply with its status code. */
public final class Response {
    public final int code;

    Response(int code) {
        this.code = code;
    }

    /** Whether the status is 2xx */
    public boolean isSuccessful() {
        // Example: 200 and 204 pass; 199, 301 and 503 fail, since 200 is included and 300 is not.
        return code >= 200 && code < 300;
    }
}
