package callbacks;

/**
 * Result of one step of a logout (the pre-logout step of a QueueHost).
 */
public interface LogoutCallback {
    void onSuccess();

    void onFailure(Exception e);
}
