/*
 * Base for chat callbacks; every method is an empty no-op, so subclasses override only the events
 * they need.
 */
package com.fendavel.mobile;

import com.fendavel.chat.responses.ChatAbstractResponse;
import com.fendavel.chat.responses.EChatNotificationCode;

public abstract class ChatListener {

    public void onResponseReceived(ChatAbstractResponse chatAbstractResponse) {
    }

    public void onNotification(EChatNotificationCode code, String text) {
    }

    public void onMessage(String message) {
    }

    public void onErrorReceived(boolean fatal) {
    }

}
