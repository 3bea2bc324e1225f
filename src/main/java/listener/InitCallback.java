package listener;

/**
 * Told once the messaging infrastructure has finished (or failed) its initialisation.
 */
public interface InitCallback {
    void onInitSucceed();

    void onInitFailed(Exception e);
}
