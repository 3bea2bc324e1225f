/*
 * Binds to the service registered under MESSAGE_MANAGER, stores its MessageManager proxy in
 * service, and holds one error callback that is told when the link drops. Callers may replace
 * callback; on disconnect it receives an error with code 6004 and is then reset to the shared
 * no-op defaultCallback.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import app.error.ErrorCallback;
import app.connector.ServiceClient;
import app.aidl.message.MessageManager;
import com.v3d.zalveren.external.exception.EQError;
import com.v3d.zalveren.internal.exception.ErrorParcel;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class MessageManagerClient extends ServiceClient {

    public MessageManager service;
    public ErrorCallback callback = defaultCallback;
    /**
     * Static and set at class load, so it already exists when the instance field above is
     * initialized from it.
     */
    public static ErrorCallback defaultCallback = new ErrorCallback() {
        @Override
        public void onError(EQError error) {
        }
    };

    public MessageManagerClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
    {
        super(context, testEventFactory, eventFactory);
    }

    @Override
    public void onServiceDisconnected() {
        // The error is reported before the reset, so the caller's callback gets it rather than the
        // no-op.
        this.callback.onError(new ErrorParcel(6004, "Communication has been released"));
        this.callback = defaultCallback;
    }

    @Override
    public String getServiceAction() {
        return "MESSAGE_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder service) {
        this.service = MessageManager.ManagerStub.asInterface(service);
    }
}
