package handler;

/**
 * A socket request whose answer is also handed to the caller's callback.
 */
public interface RequestParams<DATA, REQUEST> {

    void setResponseCallback(RequestCallback<DATA> callback);
}
