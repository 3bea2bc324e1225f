package app.agent2;

import com.v3d.zalveren.external.manager.message.EQMessage;

import app.comlink.MessageListener;

/**
 * The comlink (messages) manager as its binder reaches it (registered as "comlink_manager").
 */
public interface MessageSender extends ServiceBase {

    void sendMessage(EQMessage message);

    void registerHandler(MessageListener handler);
}
