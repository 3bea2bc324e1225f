package callbacks;

/**
 * Receives the result of a query run by a cube on its own thread.
 *
 * @param <T> type of the result
 */
public interface DbResultCallback<T> {

    /**
     * @param result the rows read
     * @return whether the result was consumed (the stores do not use the answer)
     */
    boolean onResult(T result);
}
