/*
 * Exposes the kotlinx Dispatchers.IO dispatcher through one shared singleton instance.
 */
package app.consent2;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public final class DispatcherHolder {
    public static final DispatcherHolder INSTANCE;

    static {
        INSTANCE = new DispatcherHolder();
    }

    /**
     * Returns the library's shared dispatcher for blocking I/O work.
     */
    @NotNull
    public final CoroutineDispatcher getIoDispatcher() {
        return kotlinx.coroutines.Dispatchers.getIO();
    }
}
