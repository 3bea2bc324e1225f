package persist;

/**
 * Told once when a request has done its work.
 */
public interface RequestCallback {

    void onComplete();
}
