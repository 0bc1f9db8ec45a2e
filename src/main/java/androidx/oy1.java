package androidx;

import java.util.concurrent.Callable;

/** Stores the settings where the fetch handler reads them. */
public class oy1 implements Callable<Void> {
    private final py1 a;
    private final qy1 b;

    public oy1(py1 config, qy1 settings) {
        a = config;
        b = settings;
    }

    @Override
    public Void call() {
        a.a_7.a_12.a_4.edit().putLong("minimum_fetch_interval_in_seconds", b.a).commit();
        return null;
    }
}
