package queue;

import functions.ValueSupplier;

/**
 * A supplier whose get() does not throw checked exceptions.
 * @param <T> the value returned by this [Supplier].
 */
@FunctionalInterface
public interface Supplier<T> extends ValueSupplier<T> {
    /**
     * Redeclared without a throws clause, so callers need not handle checked exceptions.
     */
    @Override
    T get();
}
