/*
 * Dispatches messages on the given looper to onMessage along with a held reference. Once that
 * field is null, messages are logged and dropped.
 */
package app.net2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import app.log.LogHelper;

public abstract class ReferenceHandler<T> extends Handler {
    public T reference;

    public ReferenceHandler(T reference, Looper looper) {
        super(looper);
        this.reference = reference;
    }

    @Override
    public void handleMessage(Message message) {
        // The field is read once into a local, so the value checked is the value passed on.
        T reference = this.reference;
        if (reference == null) {
            LogHelper.error("V3D-EQ-KERNEL", "Receive message but reference is null");
            return;
        }
        onMessage(reference, message);
    }

    public abstract void onMessage(T reference, Message message);


}
