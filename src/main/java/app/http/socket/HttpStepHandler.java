/*
 * Ties HTTP step callbacks to a given looper: postResult queues a call to onResult on that
 * looper's thread, while deliverKpiPart calls onKpiPart at once on the caller's thread. Subclasses
 * supply both callbacks.
 */
package app.http.socket;

import android.os.Handler;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.EQHttpRawData;

public abstract class HttpStepHandler extends Handler {

    public HttpStepHandler(Looper executorLooper) {
        super(executorLooper);
    }

    private void dispatch(int requestId, int retCode, EQHttpRawData httpRawData) {
        onResult(requestId, retCode, httpRawData);
    }

    public abstract void onResult(int requestId, int retCode, EQHttpRawData httpRawData);

    public abstract void onKpiPart(EQHttpKpiPart part);

    public void postResult(int requestId, int retCode, EQHttpRawData httpRawData) {
        post(() -> dispatch(requestId, retCode, httpRawData));
    }

    public void deliverKpiPart(EQHttpKpiPart part) {
        onKpiPart(part);
    }

}
