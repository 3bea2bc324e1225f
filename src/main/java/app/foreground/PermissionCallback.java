package app.foreground;

/**
 * Told the outcome of a runtime permission check.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
