package core;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import conversation.ConversationChangeHandler;
import conversation.MessagingEventHandler;
import handler.BaseEventHandler;

/**
 * The handler of the server notifications that answer no request: the messaging events of a
 * dialog and the changes of the consumer's conversations. It hands each notification to the
 * handler of its type.
 */
public class ManagerCallback extends BaseEventHandler<JSONObject, Object> {

    private final List<BaseEventHandler> notificationHandlers = new ArrayList<>();

    public ManagerCallback(MessagingManager manager) {
        notificationHandlers.add(new MessagingEventHandler(manager));
        notificationHandlers.add(new ConversationChangeHandler(manager));
    }

    @Override
    public String getResponseType() {
        return null;
    }

    /**
     * The notification handler of the given type, or null when none takes it.
     */
    @Override
    public BaseEventHandler resolveHandler(String type) {
        for (BaseEventHandler handler : notificationHandlers) {
            BaseEventHandler resolved = handler.findHandler(type);
            if (resolved != null) {
                return resolved;
            }
        }
        return null;
    }

    @Override
    public JSONObject parse(JSONObject message) {
        return message;
    }

    @Override
    public boolean handle(JSONObject message) {
        return false;
    }
}
