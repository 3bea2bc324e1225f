package completion;

/**
 * Called once an asynchronous operation has completed.
 */
public interface CompletionCallback {
    void onComplete();
}
