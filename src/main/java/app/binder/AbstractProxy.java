package app.binder;

/**
 * The binder field is left for subclasses to fill; getBinder returns whatever createBinder gives
 * back.
 */
public abstract class AbstractProxy implements Proxy {
    public Object binder;

    /**
     * Create the binder for this proxy
     *
     * @return the binder
     */
    public abstract Object createBinder();

    /**
     * Delegates to createBinder on every call, so a subclass that builds a new object there
     * returns a different binder each time.
     */
    @Override
    public Object getBinder() {
        return createBinder();
    }
}
