package app.util.result;

/**
 * Pool of reusable instances.
 */
public interface Pool<T> {
    /**
     * Returns null when no pooled instance is available, so callers must create one.
     */
    T acquire();

    /**
     * Returns false when the pool is full, in which case the instance is not kept.
     */
    boolean release(T instance);
}
