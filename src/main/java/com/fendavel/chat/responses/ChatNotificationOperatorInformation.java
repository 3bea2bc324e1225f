package com.fendavel.chat.responses;

import java.io.Serializable;

/**
 * Serializable type with no fields.
 */
public final class ChatNotificationOperatorInformation implements Serializable {
}
