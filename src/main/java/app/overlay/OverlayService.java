package app.overlay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.configuration.model.scenario.step.BaseStepConfig;
import com.v3d.zalveren.internal.scenario.overlay.OverlayEventDispatcher;
import com.v3d.zalveren.internal.scenario.overlay.OverlayStepService;

import app.log.LogHelper;

/**
 * Runs a web or video step in the overlay window of OverlayStepService: binds it for the given
 * service type, registers the dispatcher as its client with the step configuration (message 1),
 * which starts the step; the service answers on the dispatcher (200 finished, 300 progress).
 */
public class OverlayService {

    private static final String TAG = "OVERLAY-SERVICE";

    /** Registers a client and starts the step */
    private static final int MSG_REGISTER = 1;
    /** Unregisters a client */
    private static final int MSG_UNREGISTER = 2;

    public final Context context;
    public final Messenger client;
    public final BaseStepConfig stepConfig;
    public Messenger service;
    public boolean bound = false;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = new Messenger(binder);
            Message message = Message.obtain(null, MSG_REGISTER, stepConfig);
            message.replyTo = client;
            try {
                service.send(message);
            } catch (RemoteException e) {
                LogHelper.warn(TAG, "Can't start the overlay step (" + e + ")");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public OverlayService(Context context, OverlayEventDispatcher dispatcher, BaseStepConfig stepConfig) {
        this.context = context;
        this.client = new Messenger(dispatcher);
        this.stepConfig = stepConfig;
    }

    /**
     * @return false when the service can't be bound
     */
    public boolean start(EQService type) {
        Intent intent = new Intent(context, OverlayStepService.class);
        intent.putExtra("SERVICE_KEY-BINDER", type);
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        return bound;
    }

    /** Unregisters the client and closes the overlay */
    public void stop() {
        if (service != null) {
            Message message = Message.obtain(null, MSG_UNREGISTER);
            message.replyTo = client;
            try {
                service.send(message);
            } catch (RemoteException e) {
                LogHelper.warn(TAG, "Can't stop the overlay step (" + e + ")");
            }
        }
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }
}
