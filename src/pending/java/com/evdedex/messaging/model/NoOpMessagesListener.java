package com.evdedex.messaging.model;

import java.util.ArrayList;
import java.util.List;

import app.profile.ConversationInfo;
import app.profile.Dialog;

/**
 * Listener that ignores every callback. Use it where a MessagesListener is required but no screen
 * is attached to receive message updates.
 */
public class NoOpMessagesListener implements AmsMessages.MessagesListener {
    @Override
    public int getLimit() {
        return 0;
    }

    @Override
    public void onRangeUpdated(long ts, long ts1) {

    }

    @Override
    public void onInitialRange(long ts, long ts1) {

    }

    @Override
    public void onConversationCleared(String conversationId) {

    }

    @Override
    public void onFileMessageAdded(String filepath, long messageRowId, ConversationInfo info) {

    }

    @Override
    public void onMessagesLoaded(ArrayList<FullMessageRow> newRows) {

    }

    @Override
    public void onWelcomeReset() {

    }

    @Override
    public void setLoadingState(boolean isLoadingPrevState) {

    }

    @Override
    public void onMessagesUpdated(List<FullMessageRow> changedRows) {

    }

    @Override
    public void onInactive() {

    }

    @Override
    public void onQuickRepliesType(int quickRepliesType) {

    }

    @Override
    public void onActive() {

    }

    @Override
    public void onMessageAdded(FullMessageRow row) {

    }

    @Override
    public void onDialogChanged(Dialog dialog) {

    }

    @Override
    public void onMessagesRemoved(String TAG) {

    }

    @Override
    public void onMessageUpdated(FullMessageRow row) {

    }
}
