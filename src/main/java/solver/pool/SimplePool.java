/*
 * A fixed-capacity stack of reusable instances. acquire pops the most recently released instance,
 * or returns null when the pool is empty. release and releaseAll push instances until the capacity
 * given at construction is reached; anything beyond that is dropped.
 */
package solver.pool;

public class SimplePool<T> implements Pool<T> {

    /**
     * Slots below size hold pooled instances; slots at or above size are null or stale.
     */
    public final Object[] items;

    public int size;

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     * @throws IllegalArgumentException If the max pool size is not greater than zero.
     */
    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxPoolSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public T acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T instance = (T) items[lastPooledIndex];
            // Clears the slot so the pool keeps no reference to an instance it has handed out.
            items[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(T instance) {
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    @Override
    public void releaseAll(T[] instances, int used) {
        // Clamps the count to the array length, so used 10 with 4 instances releases 4. Once the
        // pool is full, the remaining instances are silently skipped, whereas release reports this
        // by returning false.
        if (used > instances.length) used = instances.length;
        for (int i = 0; i < used; i++) {
            T instance = instances[i];
            if (size < items.length) {
                items[size] = instance;
                size++;
            }
        }
    }
}
