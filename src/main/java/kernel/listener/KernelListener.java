package kernel.listener;

/**
 * Listener of Kernel events
 */
public interface KernelListener
{
    /**
     * Called when the Kernel stops; the Kernel itself restarts on this call.
     */
    void onStopped();

    void onUpdated();

    void onStateChanged();
}
