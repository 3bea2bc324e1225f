/*
 * A Handler that holds its target through a weak reference, so queued messages do not keep the
 * target reachable. Messages that arrive after the target is collected are logged and dropped;
 * otherwise onMessage gets a strong reference for the duration of the call.
 */
package app.net2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import app.log.LogHelper;

public abstract class WeakHandler<T> extends Handler {
    public WeakReference<T> ref;
    public WeakHandler(T ref, Looper looper) {
        super(looper);
        this.ref = new WeakReference<>(ref);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local so the target cannot be collected between the null check and
        // onMessage.
        T ref = getReference();
        if (ref == null) {
            LogHelper.error("ACME-EQ-KERNEL", "Receive message but reference is null");
        } else {
            onMessage(ref, msg);
        }
    }

    public abstract void onMessage(T ref, Message msg);

    public T getReference() {
        return ref.get();
    }

}
