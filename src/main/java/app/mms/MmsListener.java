package app.mms;

import app.mms.model.InboxMessage;
import app.mms.model.MmsMessage;
import app.mms.model.OutboxMessage;

/**
 * Callbacks from the MMS box managers of the {@link MmsContentObserver}.
 * Every method does nothing by default.
 */
public class MmsListener {

    /**
     * An inbox message has been seen.
     *
     * @param message the inbox message
     */
    public void onKpiUpdate(InboxMessage message) {
    }

    /**
     * A message whose KPI starts.
     *
     * @param message the message
     */
    public void onKpiStart(MmsMessage message) {
    }

    /**
     * An outbox message whose KPI ends.
     *
     * @param message the outbox message
     */
    public void onKpiEnd(OutboxMessage message) {
    }
}
