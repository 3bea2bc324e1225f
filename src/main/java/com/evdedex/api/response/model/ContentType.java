package com.evdedex.api.response.model;

/**
 * The content types of published messages; the name is the MIME-like text with '_' for '/' and
 * '-'.
 */
public enum ContentType {
    text_plain("text/plain"),
    text_html("text/html"),
    text_structured_content("text/structured-content"),
    hosted_file("hosted/file"),
    forms_secure_invitation("forms/secure-invitation"),
    forms_secure_submission("forms/secure-submission");

    private final String text;

    ContentType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isFile() {
        return this == hosted_file;
    }

    /** The type of the given text; text_plain when unknown. */
    public static ContentType fromString(String text) {
        for (ContentType type : values()) {
            if (type.text.equalsIgnoreCase(text)) {
                return type;
            }
        }
        return text_plain;
    }
}
