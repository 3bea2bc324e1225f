package com.v3d.zalveren.internal.provider.impl.sms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SmsHandler dispatches SMS events and refresh requests on its thread.
 *
 */
public abstract class SmsHandler extends Handler {
    /**
     * Default constructor
     */
    public SmsHandler() {
        super();
    }

    /**
     * Handler running on the given looper
     */
    public SmsHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 carries an EQSmsEvent in obj and what 10 has no payload; other codes are ignored.
        switch (msg.what) {
            case 1:
                onSmsEvent((EQSmsEvent) msg.obj);
                break;

            case 10:
                onRefresh();
                break;

            default:
                break;
        }
    }

    public abstract void onRefresh();

    public abstract void onSmsEvent(EQSmsEvent eqSmsEvent);

    // Posts a refresh request
    public void requestRefresh() {
        // Uses code 10, which handleMessage routes to onRefresh.
        sendEmptyMessage(10);
    }

    // Posts an SMS event
    public void postEvent(EQSmsEvent eqSmsEvent) {
        // Uses code 1 with the event as obj, matching the cast in handleMessage.
        sendMessage(obtainMessage(1, eqSmsEvent));
    }
}
