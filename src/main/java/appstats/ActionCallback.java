package appstats;

/**
 * Result of an action run by the application statistics executor.
 */
public interface ActionCallback {

    void onSuccess();

    void onFailure();
}
