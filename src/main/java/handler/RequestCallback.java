package handler;

/**
 * The answer to one socket request: its parsed response, or an error when none came back usable.
 */
public interface RequestCallback<T> {

    void onSuccess(T response);

    void onError();
}
