/*
 * Queues AsyncCall instances in readyCalls and moves them to runningCalls under the dispatcher's
 * lock, then hands them to a cached thread pool outside it. Each finished call frees its slot and
 * starts another promotion pass, so queued calls start as earlier ones end.
 */
package androidx;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The dispatcher: runs the ready calls on background threads, 64 at most, 5 to a host. */
public final class Dispatcher {
    public final ArrayDeque<Call.AsyncCall> readyCalls = new ArrayDeque<>();
    public final ArrayDeque<Call.AsyncCall> runningCalls = new ArrayDeque<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Moves the ready calls that the limits let run to the running ones, and runs them. */
    public void promoteAndExecute() {
        List<Call.AsyncCall> promoted = new ArrayList<>();
        synchronized (this) {
            // Stops as soon as 64 calls run. A call whose host is at its limit is skipped and
            // stays queued in place, while calls behind it to other hosts can still start.
            for (Iterator<Call.AsyncCall> ready = readyCalls.iterator(); ready.hasNext() && runningCalls.size() < 64; ) {
                Call.AsyncCall call = ready.next();
                // Example: six calls sharing one counter: the first five raise it from 0 to 5, and
                // the sixth sees 5 and waits.
                if (call.callsPerHost.get() < 5) {
                    ready.remove();
                    // Raised under the lock together with the move, so two passes can't both see 4
                    // and start a sixth call to one host.
                    call.callsPerHost.incrementAndGet();
                    runningCalls.add(call);
                    promoted.add(call);
                }
            }
        }
        for (Call.AsyncCall call : promoted) {
            // Submitted after the lock is released, so pool threads entering finished aren't kept
            // waiting on it.
            executor.execute(call);
        }
    }

    /** Finishes a call, and runs what it made room for. */
    void finished(Call.AsyncCall call) {
        synchronized (this) {
            call.callsPerHost.decrementAndGet();
            runningCalls.remove(call);
        }
        promoteAndExecute();
    }
}
