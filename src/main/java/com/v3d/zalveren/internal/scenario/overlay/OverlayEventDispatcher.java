/*
 * Turns Handler messages into calls on an OverlayStepListener. Code 200 passes the KpiPart in obj
 * to onFinish. Code 300 passes arg1, arg2 and the raw data in obj to onProgressStep, and every
 * other code is dropped. The listener and looper are handed to the ReferenceHandler base.
 */
package com.v3d.zalveren.internal.scenario.overlay;

import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.part.KpiPart;

import app.net2.ReferenceHandler;

public class OverlayEventDispatcher extends ReferenceHandler<OverlayEventDispatcher.OverlayStepListener> {

    /**
     * Receiver of step results; OverlayStepService implements it and relays both calls to its
     * bound clients with the same 200 and 300 codes.
     */
    public interface OverlayStepListener {
        void onFinish(KpiPart kpiPart);

        void onProgressStep(int progress, int stepProgress, EQRawDataBase rawData);
    }

    // what 200 means the step finished, what 300 reports progress
    @Override
    public void onMessage(OverlayStepListener overlayStepListener, Message message) {
        int what = message.what;
        if (what != 200) {
            if (what != 300) {
                return;
            }
            // obj must be an EQRawDataBase here and a KpiPart for code 200, or the cast throws
            // ClassCastException.
            overlayStepListener.onProgressStep(message.arg1, message.arg2, (EQRawDataBase) message.obj);
        } else {
            overlayStepListener.onFinish((KpiPart) message.obj);
        }
    }

    public OverlayEventDispatcher(OverlayStepListener overlayStepListener, Looper looper) {
        super(overlayStepListener, looper);
    }
}
