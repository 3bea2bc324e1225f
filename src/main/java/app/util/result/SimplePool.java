package app.util.result;

/**
 * Simple pool with a fixed max size.
 * Reuse objects of type T with "acquire()" instead of creating new One every time.
 * Release() an object to put it back into the pool.
 */
public class SimplePool<T> implements Pool<T> {

    public final Object[] items;
    public int size;

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        // The capacity is fixed here, and size counts the slots from index 0 that are filled.
        items = new Object[maxPoolSize];
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T instance = (T) items[lastPooledIndex];
            // Clears the slot so the pool no longer references an instance it has handed out.
            items[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(T instance) {
        // Uses an identity check that is linear in size; releasing the same instance twice throws.
        if (isInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    public final boolean isInPool(T instance) {
        for (int i = 0; i < size; i++) {
            if (items[i] == instance) {
                return true;
            }
        }
        return false;
    }
}
