package holder;

/**
 * marker interface
 */
public interface Tagged<T> {
}
