package androidx;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** a runs commands on the main thread. */
public final class mc1 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
