package delivery;

import app.conversation2.JsonArrayWrapper;

/**
 * The metadata sent along with a published event (for example the answer to a quick reply or a
 * structured content action).
 */
public class DeliveryStatusUpdateInfo {

    private final JsonArrayWrapper metadata;

    public DeliveryStatusUpdateInfo(JsonArrayWrapper metadata) {
        this.metadata = metadata;
    }

    public JsonArrayWrapper getMetadata() {
        return metadata;
    }
}
