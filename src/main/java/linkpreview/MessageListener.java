package linkpreview;

import android.os.Message;

import app.logging.Logger2;

/**
 * Receives the messages sent to a DispatchQueue, on the queue's thread.
 */
public interface MessageListener {
    void onMessage(Message msg);

    /**
     * Used until a listener is posted: the message is only logged.
     */
    class DefaultMessageListener implements MessageListener {
        @Override
        public void onMessage(Message msg) {
            Logger2.instance.debug("DispatchQueue", "No listener for message " + msg.what);
        }
    }
}
