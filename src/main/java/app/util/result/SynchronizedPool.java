package app.util.result;

/**
 * Synchronized pool (thread safe)
 */
public class SynchronizedPool<T> extends SimplePool<T> {
    /**
     * Only acquire and release take this lock, so direct access to items, size or isInPool is not
     * synchronized.
     */
    public final Object lock = new Object();

    public SynchronizedPool(int size) {
        super(size);
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T element) {
        synchronized (lock) {
            return super.release(element);
        }
    }
}
