/*
 * Reports a delivery status for one or more message sequence numbers by sending a
 * DeliveryStatusRequest, unless the conversation view is in the CLOSE display state. When no
 * status was given, it sends READ if the consumer is registered with the foreground service.
 * Otherwise it stores ACCEPT and sends nothing.
 */
package command;

import com.evdedex.api.response.types.DeliveryStatus;
import com.evdedex.infra.LPConversationsHistoryStateToDisplay;

import java.util.Arrays;
import java.util.List;

import app.conversation2.JsonArrayWrapper;
import app.foreground.Executable;
import app.foreground.ForegroundService;
import app.logging.Logger2;
import app.request3.DeliveryStatusRequest;
import core.ServiceLocator;
import handler.MessageRepository;

public class DeliveryStatusUpdateCommand implements Executable {

    public String conversationId;
    public String dialogId;
    public String eventId;
    public List<Integer> sequenceNumbers;
    public String consumerId;
    public DeliveryStatus status;
    /**
     * Passed to the request as metadata; it stays null for commands built without a listener.
     */
    public JsonArrayWrapper listener;

    public DeliveryStatusUpdateCommand(String conversationId, String consumerId, String dialogId, String eventId, List<Integer> sequenceNumbers) {
        this.conversationId = conversationId;
        this.consumerId = consumerId;
        this.dialogId = dialogId;
        this.eventId = eventId;
        this.sequenceNumbers = sequenceNumbers;
    }

    public DeliveryStatusUpdateCommand(String conversationId, String consumerId, String dialogId, String eventId, int sequenceNumber, DeliveryStatus status) {
        // Wraps the single number in a fixed-size, one-element list.
        this(conversationId, consumerId, dialogId, eventId, Arrays.asList(sequenceNumber));
        this.status = status;
    }

    public DeliveryStatusUpdateCommand(String conversationId, String consumerId, String dialogId, String eventId, int sequenceNumber, DeliveryStatus status, JsonArrayWrapper listener) {
        this(conversationId, consumerId, dialogId, eventId, sequenceNumber, status);
        this.listener = listener;
    }

    @Override
    public void execute() {
        LPConversationsHistoryStateToDisplay currentMode = ServiceLocator.getInstance().getMessagingManager().getConversationViewParams().getStateToDisplay();
        if (currentMode == LPConversationsHistoryStateToDisplay.CLOSE)
            return;

        // Only the first constructor leaves status null. Because ACCEPT is written into the field,
        // a later execute on the same command skips this branch and sends ACCEPT.
        if (status == null) {
            if (consumerId == null ||
                    !ForegroundService.getInstance().isTargetRegistered(consumerId)) {
                // Not in the foreground: only remember the status, nothing is sent now
                status = DeliveryStatus.ACCEPT;
                return;
            }
            // For a registered consumer the message counts as read; for example, sequence [7] is
            // sent with READ.
            status = DeliveryStatus.READ;
        }
        DeliveryStatusRequest deliveryStatusRequest = new DeliveryStatusRequest(conversationId, dialogId, eventId, status, sequenceNumbers);
        deliveryStatusRequest.setMetadata(listener);

        Logger2.instance.debug("DeliveryStatusUpdateCommand", String.format("Sending status update request to the agent. Sequence: %s, Status: %s", sequenceNumbers, status));
        MessageRepository.getInstance().send(deliveryStatusRequest);
    }
}
