package com.pelvalia.preload;

/**
 * A value produced only when asked for, so a preload task resolves it when it runs.
 */
public interface Deferred<T> {
    /**
     * Called when the value is needed; any exception reaches the caller.
     */
    T get() throws Exception;
}
