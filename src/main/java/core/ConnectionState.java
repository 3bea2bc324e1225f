package core;

import com.evdedex.infra.model.types.ChatState;
import com.evdedex.messaging.ActionFailureReason;

/**
 * The connection-side calls of the messaging core: whether a brand's socket is connected, and
 * the consumer's typing state sent over it.
 */
public interface ConnectionState {

    boolean isBrandConnected(String brandId);

    /** @return the reason of the failure, or null when the state was sent. */
    ActionFailureReason sendChatState(String targetId, String brandId, ChatState state);
}
