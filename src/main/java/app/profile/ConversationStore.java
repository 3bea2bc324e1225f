package app.profile;

import java.util.HashMap;
import java.util.Map;

/**
 * The consumer ids the sign-in step (IdpTask) records: the consumer that was signed in before the
 * current sign-in, and the consumer signed in for each brand.
 */
public class ConversationStore {

    private String currentConsumerId;
    private final Map<String, String> consumerIds = new HashMap<>();

    public synchronized void setCurrentConsumerId(String consumerId) {
        currentConsumerId = consumerId;
    }

    public synchronized String getCurrentConsumerId() {
        return currentConsumerId;
    }

    public synchronized void setConsumerIdForBrand(String brandId, String consumerId) {
        consumerIds.put(brandId, consumerId);
    }

    public synchronized String getConsumerIdForBrand(String brandId) {
        return consumerIds.get(brandId);
    }
}
