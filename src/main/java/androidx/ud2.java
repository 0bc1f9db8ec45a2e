package androidx;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The dispatcher: runs the ready calls (a_5) on background threads, 64 at most, 5 to a host. */
public final class ud2 {
    public final ArrayDeque<bf2.a> a_5 = new ArrayDeque<>();
    /** The running calls */
    public final ArrayDeque<bf2.a> b_2 = new ArrayDeque<>();
    private final ExecutorService d = Executors.newCachedThreadPool();

    /** Moves the ready calls that the limits let run to the running ones, and runs them. */
    public void b() {
        List<bf2.a> promoted = new ArrayList<>();
        synchronized (this) {
            for (Iterator<bf2.a> ready = a_5.iterator(); ready.hasNext() && b_2.size() < 64; ) {
                bf2.a call = ready.next();
                if (call.a_4.get() < 5) {
                    ready.remove();
                    call.a_4.incrementAndGet();
                    b_2.add(call);
                    promoted.add(call);
                }
            }
        }
        for (bf2.a call : promoted) {
            d.execute(call);
        }
    }

    /** Finishes a call, and runs what it made room for. */
    void c(bf2.a call) {
        synchronized (this) {
            call.a_4.decrementAndGet();
            b_2.remove(call);
        }
        b();
    }
}
