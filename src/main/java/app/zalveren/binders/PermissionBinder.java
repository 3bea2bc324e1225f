/*
 * Lets a remote caller report that permissions have changed. The single stub method forwards that
 * notification to the manager found under "permission_manager" at call time, passing no data and
 * returning nothing.
 */
package app.zalveren.binders;

import android.os.RemoteException;

import app.agent2.PermissionListener;
import app.binder.AbstractProxy;
import app.kernel.KernelApi;
import app.permissions.PermissionManagerApi;

public class PermissionBinder extends AbstractProxy
{
    public PermissionBinder()
    {
        binder = new PermissionManagerApi.Stub()
        {
            @Override
            public void onPermissionsChanged() throws RemoteException
            {
                permissionManager().onPermissionsChanged();
            }
        };
    }

    @Override
    public Object createBinder()
    {
        return binder;
    }

    public final PermissionListener permissionManager()
    {
        return (PermissionListener) KernelApi.getManager("permission_manager");
    }
}
