package com.evdedex.messaging.model;

import java.util.ArrayList;

import models.QuickRepliesMessage;
import profile.Participant;

import database.DbTask;

/**
 * Data source of messages and conversation data.
 */
public interface MessagesDataSource {

    /**
     * Results come back through the listener, while loadMessages returns a task instead.
     */
    void registerListener(AmsMessages.MessagesListener listener, AmsMessages.MessagesSortedBy messagesSortedBy, String correlationId);

    /**
     * count, dateFrom and dateTo are passed through as given to the implementation.
     */
    DbTask<ArrayList<FullMessageRow>> loadMessages(AmsMessages.MessagesSortedBy messagesSortedBy, String correlationId, int count, long dateFrom, long dateTo);

    boolean hasListener();

    QuickRepliesMessage getQuickRepliesMessage(String conversationId);

    String resolveName(String conversationId);

    void removeListener();

    void resetQuickRepliesMessageHolder();

    void removeCoBrowseMessages();

    Participant loadDialog(String messageId);
}
