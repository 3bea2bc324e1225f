/*
 * Relays spooler results to a SpoolerCallback. sendTechnicalError and sendSentCount post messages
 * with codes 20 and 10, and onMessage maps them back to onTechnicalError or onSent. Any other code
 * is ignored, so a new message type needs both a sender and a case here.
 */
package app.spool;

import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

import app.net2.ReferenceHandler;

/**
 * Internal handler used to send async callbacks on the given looper
 */
public class SpoolerHandler extends ReferenceHandler<SpoolerCallback> {

    public SpoolerHandler(SpoolerCallback spoolerCallback, Looper looper) {
        super(spoolerCallback, looper);
    }

    public void sendTechnicalError(EQTechnicalException e) {
        // 20: technical error
        sendMessage(obtainMessage(20, e));
    }

    public void sendSentCount(long sentRecords) {
        // 10: total size sent
        sendMessage(obtainMessage(10, sentRecords));
    }

    @Override
    public void onMessage(SpoolerCallback spoolerCallback, Message msg) {
        switch (msg.what) {

            case 20:
                spoolerCallback.onTechnicalError((EQTechnicalException) msg.obj);
                break;

            case 10:
                // sendSentCount passes its long as an Object, so it arrives boxed as a Long, and
                // this cast unboxes it.
                spoolerCallback.onSent((long) msg.obj);
                break;

            default:
                // nothing to do
        }
    }

}
