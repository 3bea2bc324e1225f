/*
 * Lists the JSON keys a field-box request reads, each paired with the text used when the key is
 * missing or unreadable; a null default means there is no fallback.
 */
package com.fendavel.chat.requests.fieldbox;

public enum AbstractFieldBoxRequest$EParams {
    TYPE("type"),
    BOT_ID("botId"),
    CONTEXT_ID("contextId"),
    LANGUAGE("language"),
    USER_INPUT("userInput"),
    /**
     * Defaults are text because they pass through getStringParam, which returns strings; "5" is
     * later parsed by Integer.valueOf.
     */
    MAX_ANSWER_NUMBER("maxAnswerNumber", "5"),
    MAX_ANSWER_THRESHOLD("maxAnswerThresHold", "10"),
    SPACE("space", "Defaut"),
    USER_URL("userUrl"),
    BROWSER("browser"),
    OS("os"),
    FEEDBACK_TYPE("feedbackType"),
    QUALIFICATION_MODE("qualificationMode", "false"),
    ALREADY_COME("alreadyCame", "false"),
    CLIENT_ID("clientId", ""),
    REWORD_OPTIONS("rewordOptions"),
    CONTEXT_VARIABLES("variables"),
    TAG_RESTRICTION("tags");

    /**
     * The exact key looked up in the request JSON, which can differ from the constant name, e.g.
     * ALREADY_COME reads "alreadyCame".
     */
    String key;
    String defaultValue;

    AbstractFieldBoxRequest$EParams(String key) {
        this(key, null);
    }

    AbstractFieldBoxRequest$EParams(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
