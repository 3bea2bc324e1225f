package listener;

/**
 * Told once a logout of the messaging infrastructure has finished or failed.
 */
public interface LogOutCallback {
    void onLogoutSucceed();

    void onLogoutFailed();
}
