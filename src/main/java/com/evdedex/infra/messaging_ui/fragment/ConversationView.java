package com.evdedex.infra.messaging_ui.fragment;

/**
 * The conversation screen as the message list and the connection status see it.
 */
public interface ConversationView {

    void startAuthentication();

    void showPlaceholder();

    void updateChatVisibility();

    void loadHistory(int skip, int limit);

    void dismissOverlay();

    void updateDialogState(String dialogId, int status);

    void popFeedbackFragment();

    void closeFormOverlay();

    void restoreListState();

    void setPanelEnabled(boolean enable);

    void setPanelVisible(boolean visible);

    void showPanel(boolean show, String panelName);

    void setOverlayVisible(boolean visible, String tag);
}
