package app.res.ids;

import function2.ValueSupplier;

/**
 * A supplier that asks the one it wraps once, on the first get, and hands out that same object
 * afterwards (one instance per graph).
 */
public final class ProviderCache<T> implements ValueSupplier<T> {

    private static final Object UNSET = new Object();

    private volatile ValueSupplier<T> supplier;

    private volatile Object instance = UNSET;

    private ProviderCache(ValueSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> ValueSupplier<T> wrap(ValueSupplier<T> supplier) {
        Preconditions.checkNotNull(supplier);
        if (supplier instanceof ProviderCache) {
            return supplier;
        }
        return new ProviderCache<>(supplier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = supplier.get();
                    instance = result;
                    // The wrapped supplier is not needed once the object is made.
                    supplier = null;
                }
            }
        }
        return (T) result;
    }
}
