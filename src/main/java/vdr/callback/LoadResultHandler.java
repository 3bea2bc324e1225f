/*
 * Callback that reports whether a load succeeded.
 */
package vdr.callback;

public interface LoadResultHandler {
    void handleLoadResult(boolean success);
}
