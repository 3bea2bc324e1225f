package solver.pool;

/**
 * Defines methods for acquiring and releasing objects from/to a pool.
 * <p>
 * A typical use is:
 * <p>
 * Pool<MyType> pool = ...;
 * List<MyType> forRelease = ...;
 * MyType object = pool.acquire();
 * ...
 * forRelease.add(object);
 * ...
 * pool.releaseAll(forRelease);
 *
 */
public interface Pool<T> {

    /**
     * @return An instance from the pool if such, null otherwise.
     */
    T acquire();

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     * @return True if the instance was added to the pool.
     */
    boolean release(T instance);

    /**
     * Releases all instances to the pool.
     *
     * @param instances The instances to release.
     */
    void releaseAll(T[] instances, int used);
}
