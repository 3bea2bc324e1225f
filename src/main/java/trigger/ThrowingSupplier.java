package trigger;

/**
 * Supplier (function) that throws Exception to generate element of type <T>.
 */
public interface ThrowingSupplier<T> {
    /**
     * Lets a value producer throw checked exceptions, unlike java.util.function.Supplier.
     */
    T get() throws Exception;
}
