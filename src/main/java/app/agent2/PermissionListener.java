package app.agent2;

/**
 * The permission manager as its binder reaches it (registered as "permission_manager"): told when
 * the user changed the app's permissions.
 */
public interface PermissionListener extends ServiceBase {

    void onPermissionsChanged();
}
