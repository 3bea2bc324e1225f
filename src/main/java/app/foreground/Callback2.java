/*
 * Reports an asynchronous outcome as either a result or a typed error.
 */
package app.foreground;

public interface Callback2<T, E extends Throwable> {
    void onSuccess(T result);
    void onError(E error);
}
