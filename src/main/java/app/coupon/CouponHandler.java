/*
 * Passes coupon task outcomes from the worker thread to a CouponCallback by posting messages
 * through a ReferenceHandler built with the given looper. notifySuccess and notifyError queue the
 * messages, and onMessage later dispatches them by their what code.
 */
package app.coupon;

import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

import app.net2.ReferenceHandler;

/**
 * Handler that delivers the coupon task results on the given looper
 */
public class CouponHandler extends ReferenceHandler<CouponCallback>
{
    private static final int MSG_ON_SUCCESS = 1;
    private static final int MSG_ON_ERROR   = 2;

    @Override
    public void onMessage(final CouponCallback _callback, final Message _msg)
    {
        // Messages with any other what code are ignored.
        switch (_msg.what) 
        {
            case MSG_ON_SUCCESS:
                _callback.onSuccess();
                break;

            case MSG_ON_ERROR:
                // The cast holds because notifyError is the only sender of MSG_ON_ERROR, and it
                // always places the exception in obj.
                _callback.onError((EQTechnicalException) _msg.obj);
                break;
        }
    }

    public CouponHandler(CouponCallback pCallback, Looper pLooper)
    {
        super(pCallback, pLooper);
    }

    /**
     * Notify success
     */
    public void notifySuccess()
    {
        sendEmptyMessage(MSG_ON_SUCCESS);
    }

    /**
     * Notify error
     * @param pError the error to deliver
     */
    public void notifyError(EQTechnicalException pError)
    {
        sendMessage(obtainMessage(MSG_ON_ERROR, pError));
    }
}
