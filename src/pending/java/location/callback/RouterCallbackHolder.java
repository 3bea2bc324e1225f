/*
 * Mutable pair of a router callback and a PendingIntent, both null until set; it keeps Object's
 * equals and hashCode.
 */
package location.callback;

import android.app.PendingIntent;

import com.huawei.location.router.interfaces.IRouterCallback;

public class RouterCallbackHolder {

    public IRouterCallback callback;

    public PendingIntent pendingIntent;

    public IRouterCallback getCallback() {
        return callback;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setCallback(IRouterCallback callback) {
        this.callback = callback;
    }

}
