package androidx;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** MAIN_THREAD runs commands on the main thread. */
public final class TaskExecutors {
    /**
     * Each command is posted to the main looper's queue, so it runs later, even when posted from
     * the main thread.
     */
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
}
