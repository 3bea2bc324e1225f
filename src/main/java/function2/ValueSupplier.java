/*
 * Generic no-argument source of a value of type T.
 */
package function2;

public interface ValueSupplier<T> {
    T get();
}
