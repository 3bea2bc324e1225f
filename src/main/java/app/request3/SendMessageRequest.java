/*
 * Builds and tracks one outgoing message publish over the messaging connection. Callers set the
 * content and optional metadata, then toJson turns the current fields into a PublishEvent keyed by
 * the request id. The response handler created here matches the reply type, stores the returned
 * server sequence on the message and dialog, removes the request from the timeout queue, and
 * clears the welcome state for the message. The static accessors give that anonymous handler the
 * request's fields.
 */
package app.request3;

import app.conversation2.JsonArrayWrapper;

import com.evdedex.api.request.PublishEvent;
import com.evdedex.api.response.model.ContentType;

import core.MessagingManager;

import app.request4.NamedRequest;
import app.logging.Logger2;
import handler.BaseEventHandler;
import message.MessageContent;
import delivery.DeliveryStatusUpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageRequest extends NamedRequest<PublishEvent.PublishResponse, SendMessageRequest> {
    public MessagingManager client;
    /**
     * Defaults to a content event with a plain-text content type; setContentType overrides the
     * latter before serialization.
     */
    public PublishEvent.Type type = PublishEvent.Type.ContentEvent;
    public final String eventId;
    public final String messageId;

    public MessageContent content;

    public String dialogId;
    public String senderId;
    public ContentType contentType = ContentType.text_plain;
    public DeliveryStatusUpdateInfo deliveryStatusInfo = null;
    public String originalText;

    public SendMessageRequest(MessagingManager manager,
                              String eventId,
                              String messageId,
                              String brandId,
                              String dialogId,
                              String senderId) {
        // The base request receives the connection URL resolved for the brand, not the brand id
        // itself.
        super(manager.brandManager.getConnectionUrl(brandId));
        this.client = manager;
        this.dialogId = dialogId;
        this.senderId = senderId;
        this.messageId = messageId;
        this.eventId = eventId;
    }

    /**
     * Sets the delivery status update info sent along with the published event.
     *
     * @param deliveryStatusInfo - the info to send, or null for none
     */
    public void setDeliveryStatusInfo(DeliveryStatusUpdateInfo deliveryStatusInfo) {
        Logger2 log = Logger2.instance;
        // Only a masked form of the metadata reaches the log.
        log.debug("SendMessageRequest",  "setInfo: Adding DeliveryStatusUpdateInfo with metadata: " +
                (deliveryStatusInfo == null ? "null" : log.mask(deliveryStatusInfo.getMetadata())));
        this.deliveryStatusInfo = deliveryStatusInfo;
    }

    @Override
    public String toJson() {
        // Reads the fields at call time, so content, dialog, sender and delivery info must be set
        // before the request is serialized; content stays null unless setTextContent was called.
        final PublishEvent request = new PublishEvent(dialogId, senderId, content, type, contentType, eventId, deliveryStatusInfo);
        return request.toJsonString(getRequestId());
    }

    @Override
    public String getRequestName() {
        return "SendMessageRequest";
    }

    @Override
    public BaseEventHandler<PublishEvent.PublishResponse, SendMessageRequest> createResponseHandler() {
        return new BaseEventHandler<PublishEvent.PublishResponse, SendMessageRequest>() {
            @Override
            public String getResponseType() {
                return "ms.PublishEventResponse";
            }

            @Override
            public PublishEvent.PublishResponse parse(JSONObject bodyObject) throws JSONException {
                return new PublishEvent.PublishResponse(bodyObject);
            }

            @Override
            public boolean handle(PublishEvent.PublishResponse response) {
                // The sequence assigned by the server is written in this order: the stored message
                // first (asynchronously), then the dialog's last known sequence.
                int sequenceId = response.sequence;
                Logger2.instance.info("SendMessageRequest",  "Got send message response eventId = " + eventIdOf(SendMessageRequest.this) + ", with sequence = " + sequenceId);
                clientOf(SendMessageRequest.this).messages.updateMessageServerSequenceAsync(eventIdOf(SendMessageRequest.this), sequenceId);
                clientOf(SendMessageRequest.this).dialogManager.updateLastSequence(dialogIdOf(SendMessageRequest.this), sequenceId);
                // Dropping the pending entry stops the timeout for this request; onRequestLost
                // uses the same int-cast request id, so both paths remove the same entry.
                clientOf(SendMessageRequest.this).messages.timeoutQueue.removeMessage((int) SendMessageRequest.this.getRequestId());
                com.evdedex.messaging.model.ConversationUtils.clearWelcomeState(clientOf(SendMessageRequest.this), messageIdOf(SendMessageRequest.this));
                // Returning true reports the response as handled.
                return true;
            }

            @Override
            public void onRequestLost() {
                super.onRequestLost();
                Logger2.instance.info("SendMessageRequest",  SendMessageRequest.this.getRequestId() + ": Request lost (socket closed) for send message request.");
                // When the socket closes before a reply, no sequence is stored, but the pending
                // timeout entry is still removed.
                clientOf(SendMessageRequest.this).messages.timeoutQueue.removeMessage((int) SendMessageRequest.this.getRequestId());
            }
        };
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * The text the consumer typed, before client-side masking; kept for the logs, only the
     * (masked) content is published.
     */
    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    /** The metadata published with the message (null for none). */
    public void setMetadata(JsonArrayWrapper metadata) {
        // A null metadata clears the delivery info; otherwise the array is wrapped, and
        // setDeliveryStatusInfo logs it before storing.
        setDeliveryStatusInfo(metadata == null ? null : new DeliveryStatusUpdateInfo(metadata));
    }

    public SendMessageRequest setContentType(ContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    public SendMessageRequest setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public SendMessageRequest setDialogId(String dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    public void setTextContent(String message) {
        // Replaces any previous content with a text body built from the message string.
        this.content = MessageContent.text(message);
    }

    /**
     * Static accessors used by the anonymous response handler to read this request's fields.
     */
    public static String eventIdOf(SendMessageRequest sendMessageRequest) {
        return sendMessageRequest.eventId;
    }

    public static MessagingManager clientOf(SendMessageRequest sendMessageRequest) {
        return sendMessageRequest.client;
    }

    public static String dialogIdOf(SendMessageRequest sendMessageRequest) {
        return sendMessageRequest.dialogId;
    }

    public static String messageIdOf(SendMessageRequest sendMessageRequest) {
        return sendMessageRequest.messageId;
    }
}
