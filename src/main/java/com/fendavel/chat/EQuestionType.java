/*
 * Question kinds, each tied to the text label that fromLabel matches.
 */
package com.fendavel.chat;

public enum EQuestionType {
    /**
     * Labels mostly mirror the constant names in lower case, but REDIRECTION_JAVASCRIPT uses
     * "javascript".
     */
    REDIRECTION("redirection"), REDIRECTION_NEWPAGE("redirection_newpage"), REDIRECTION_KNOWLEDGE("redirection_knowledge"), REDIRECTION_CONSULTATION_SPACE("redirection_consultation_space"), REDIRECTION_PERSONALITY(
            "redirection_personality"), REDIRECTION_JAVASCRIPT("javascript"), REWORD_AUTO("reword_auto"), BEFORE_CLOSE_DIALOG(
            "before_close_dialog"), REWORD_TEASER("reword_teaser"), EXPORTABLE_FAQ("exportable_faq"), REWORD_FEEDBACK(
            "reword_feedback");

    /**
     * Holds only the plain and new-page redirections; the other REDIRECTION_ kinds are left out.
     */
    public static final EQuestionType[] REDIRECTION_TYPES = { REDIRECTION_NEWPAGE,
            REDIRECTION };

    private String label;

    private EQuestionType(String label) {
        this.label = label;
    }

    /**
     * Case-insensitive match on the label rather than the constant name; an unknown or null label
     * returns null.
     */
    public static EQuestionType fromLabel(String label) {
        for (EQuestionType type : EQuestionType.values()) {
            if (type.getLabel().equalsIgnoreCase(label)) {
                return type;
            }
        }

        return null;
    };

    public String getLabel() {
        return this.label;
    }

}
