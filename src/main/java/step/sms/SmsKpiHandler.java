/*
 * Runs finished SMS KPIs on the given looper's thread: postKpi queues code 20, which reaches
 * onKpiFinishedWithGps, and code 30 reaches onKpiFinished.
 */
package step.sms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.kpi.base.EQSmsKpi;

public abstract class SmsKpiHandler extends Handler {
    public SmsKpiHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 20) {
            // The cast assumes obj is an EQSmsKpi; any other type throws ClassCastException on the
            // looper thread.
            onKpiFinishedWithGps((EQSmsKpi) msg.obj);
        } else if (what != 30) {
        } else {
            onKpiFinished((EQSmsKpi) msg.obj);
        }
    }

    public void postKpi(EQSmsKpi kpi) {
        sendMessage(obtainMessage(20, kpi));
    }

    // Message 10 is sent when sending starts and is not handled here.
    public void sendPing() {
        sendEmptyMessage(10);
    }

    public abstract void onKpiFinished(EQSmsKpi kpi);

    public abstract void onKpiFinishedWithGps(EQSmsKpi kpi);
}
