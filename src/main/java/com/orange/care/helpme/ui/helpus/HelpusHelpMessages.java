package com.orange.care.helpme.ui.helpus;

import java.util.List;

/**
 * The rows of the help conversation so far, and the group id the next rubric's items get.
 */
public class HelpusHelpMessages {
    private final List<HelpusHelpMessage> messages;
    private int lastRubricGroupId = 0;

    public HelpusHelpMessages(List<HelpusHelpMessage> messages) {
        this.messages = messages;
    }

    public List<HelpusHelpMessage> getMessages() {
        return messages;
    }

    public int getLastRubricGroupId() {
        return lastRubricGroupId;
    }

    public void setLastRubricGroupId(int lastRubricGroupId) {
        this.lastRubricGroupId = lastRubricGroupId;
    }
}
