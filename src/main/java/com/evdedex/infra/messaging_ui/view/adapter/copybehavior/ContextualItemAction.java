package com.evdedex.infra.messaging_ui.view.adapter.copybehavior;

/**
 * What can be done with a message item: copy its text, open or share its file, save its file.
 */
public interface ContextualItemAction {

    enum Action {
        OPEN,
        SHARE
    }

    void copyToClipboard(String text);

    void openFile(String filepath, Action action);

    void saveFile(String filepath);
}
