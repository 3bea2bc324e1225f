package callbacks;

/**
 * Told how loading an image into a view ended.
 */
public interface ImageCallback {

    void onSuccess();

    void onError(Exception e);
}
