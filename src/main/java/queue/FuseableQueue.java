package queue;

/**
 * Adds fusion negotiation to SimpleQueue; the granted mode may differ from the requested one.
 */
public interface FuseableQueue<T> extends SimpleQueue<T> {
    /**
     * Requests a fusion mode.
     * @param mode the requested fusion mode.
     * @return returns a negotiated fusion mode.
     */
    int requestFusion(int mode);
}
