/*
 * Copies the last fetched container into the activated cache as one task-chain step, and ignores
 * the value it is given.
 */
package androidx;

/** Activates the fetched values: from then on they are the ones read. */
public class ActivateFetched implements Continuation<Object, Task<ConfigContainer>> {
    private final RemoteConfig config;

    public ActivateFetched(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public Task<ConfigContainer> then(Object unused) {
        return config.activated.put(config.fetchHandler.fetchedConfigs.get().result);
    }
}
