package com.evdedex.messaging.model;

import java.util.ArrayList;

import app.profile.ConversationDetails;
import app.profile.ConversationSummary;

import database.ProgrammedCancellationBinding;

/**
 * Data source of messages and conversation data.
 */
public interface MessagesDataSource {

    /**
     * Results come back through the listener, while queryMessages returns a binding instead.
     */
    void syncMessages(AmsMessages.MessagesListener listener, AmsMessages.MessagesSortedBy messagesSortedBy, String correlationId);

    /**
     * count, dateFrom and dateTo are passed through as given to the implementation.
     */
    ProgrammedCancellationBinding<ArrayList<FullMessageRow>> queryMessages(AmsMessages.MessagesSortedBy messagesSortedBy, String correlationId, int count, long dateFrom, long dateTo);

    boolean isConnected();

    ConversationDetails getConversationDetails(String conversationId);

    String getDialogState(String conversationId);

    void reset();

    void refresh();

    void clearCache();

    ConversationSummary getMessageDetails(String messageId);
}
