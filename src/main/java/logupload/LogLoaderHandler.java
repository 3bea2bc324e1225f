/*
 * Carries upload progress from a worker thread to a listener on the given Looper's thread.
 * notifySent and notifyFailure post messages whose what codes onMessage maps back to listener
 * callbacks, with the payload in message.obj.
 */
package logupload;

import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

import app.net2.ReferenceHandler;

/**
 * Handler to manage UI and APP thread with message.
 */
public class LogLoaderHandler extends ReferenceHandler<LogLoaderListener> {
    private static final int ON_FAILURE = 20;
    private static final int ON_SENT = 10;
    private static final int LOG_FINISH = 30;

    public void notifySent(long totalSize){
        // obtainMessage boxes the long into a Long in message.obj, which onMessage unboxes.
        sendMessage(obtainMessage(ON_SENT,totalSize));
    }

    public void notifyFailure(EQTechnicalException e){
        sendMessage(obtainMessage(ON_FAILURE, e));
    }

    /**
     * Constructor
     */
    public LogLoaderHandler(LogLoaderListener listener, Looper looper) {
        super(listener, looper);
    }

    @Override
    public void onMessage(LogLoaderListener listener, Message message) {
        switch (message.what){
            case ON_SENT:
                // Casting to long unboxes the stored Long, so a payload of any other type here
                // would throw ClassCastException.
                listener.onSent((long)message.obj);
                break;
            case ON_FAILURE:
                listener.onError((EQTechnicalException) message.obj);
                break;
            case LOG_FINISH:
                listener.onFinished();
                break;
            // Unknown codes are ignored rather than reported to the listener.
            default:
                break;
        }
    }

}
