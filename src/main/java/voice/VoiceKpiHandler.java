package voice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;

/**
 * Dispatches call events to the abstract callbacks on the handler's looper thread. Codes: 100
 * started, 200 finished, 300 aborted, 400 state, 500 duration.
 */
public abstract class VoiceKpiHandler extends Handler {

    public VoiceKpiHandler(Looper looper) {
        super(looper);
    }

    public abstract void onStarted();
    public abstract void onDurationUpdate(int duration);
    public abstract void onAborted(EQVoiceKpi finalKpi);
    public abstract void onStateChanged(int state);
    public abstract void onFinished(EQVoiceKpi finalKpi);

    /**
     * This method is called when the new message is sent
     *
     * @param msg Message to be handled
     */
    @Override
    public void handleMessage(Message msg) {
        // Codes 400 and 500 carry a boxed Integer in obj and 200 and 300 carry an EQVoiceKpi; a
        // different obj type throws ClassCastException. Unknown codes are ignored.
        switch (msg.what) {
            case 100:
                onStarted();
                break;

            case 200:
                onFinished((EQVoiceKpi) msg.obj);
                break;

            case 300:
                onAborted((EQVoiceKpi) msg.obj);
                break;

            case 400:
                onStateChanged(((Integer) msg.obj));
                break;

            case 500:
                onDurationUpdate(((Integer) msg.obj));
                break;
        }
    }

    /**
     * Send a Message with the current call duration
     */
    public void sendDuration(int duration) {
        // The int is boxed into msg.obj, which handleMessage unboxes for code 500.
        sendMessage(obtainMessage(500, duration));
    }

    /**
     * Send a Message with the finished kpi
     */
    public void sendKpi(EQVoiceKpi kpi) {
        sendMessage(obtainMessage(200, kpi));
    }

    public void sendState(int state) {
        sendMessage(obtainMessage(400, state));
    }
}
