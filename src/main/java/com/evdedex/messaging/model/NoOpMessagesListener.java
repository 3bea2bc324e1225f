/*
 * Implements the messages listener with empty bodies: each overridden callback ignores its
 * arguments and does nothing, and getMessagesLimit reports 0. An instance can be passed wherever
 * such a listener is required but no reaction to message events is wanted.
 */
package com.evdedex.messaging.model;

import java.util.ArrayList;
import java.util.List;

import profile.FileMessage;
import profile.Participant;

public class NoOpMessagesListener implements AmsMessages.MessagesListener {
    @Override
    public int getMessagesLimit() {
        // Zero is returned unconditionally, because the class keeps no state that could change it.
        return 0;
    }

    @Override
    public void onUpdateMessages(long startTime, long endTime) {

    }

    @Override
    public void onQueryMessagesResult(long startTime, long endTime) {

    }

    @Override
    public void onClosedMessagesRemoved(String conversationId) {

    }

    @Override
    public void onFileAdded(String filepath, long messageRowId, FileMessage info) {

    }

    @Override
    public void onMessagesLoaded(ArrayList<FullMessageRow> newRows) {

    }

    @Override
    public void onWelcomeMessagePending() {

    }

    @Override
    public void onListenerFlagChanged(boolean isLoadingPrevState) {

    }

    @Override
    public void onNewMessages(List<FullMessageRow> changedRows) {

    }

    @Override
    public void onDeactivated() {

    }

    @Override
    public void onMessageTimeout(int quickRepliesType) {

    }

    @Override
    public void onActivated() {

    }

    @Override
    public void onNewMessage(FullMessageRow row) {

    }

    @Override
    public void onDialogUpdated(Participant dialog) {

    }

    @Override
    public void onMessagesCleared(String TAG) {

    }

    @Override
    public void onMessageUpdated(FullMessageRow row) {

    }
}
