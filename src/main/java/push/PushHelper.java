package push;

import android.content.Context;

/**
 * Push notifications of the messaging infrastructure. Push services are not reached from here:
 * this keeps the application context between initialize and release.
 */
public enum PushHelper {
    instance;

    private Context context;

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void release() {
        this.context = null;
    }

}
