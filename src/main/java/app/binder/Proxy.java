package app.binder;

/**
 * Represents a binder proxy.
 */
public interface Proxy {

    /**
     * Return the corresponding binder
     *
     * @return the binder
     */
    Object getBinder();
}
