/*
 * Adds an optional language to the common request fields. It is parsed from the "language" string
 * by DataLanguage.parseLanguage, or passed in directly, and written back as its encoded code.
 */
package com.fendavel.chat.requests.talk;

import org.json.simple.JSONObject;

import com.fendavel.chat.requests.ChatAbstractRequest;
import com.fendavel.common.guid.BotUUID;
import com.fendavel.common.guid.ContextUUID;
import com.fendavel.common.language.DataLanguage;

public abstract class ChatLanguageRequest extends ChatAbstractRequest {

    private DataLanguage language;

    public ChatLanguageRequest(JSONObject map) {
        super(map);
        if (map != null) {
            this.language = DataLanguage.parseLanguage(this.getString(map, "language"));
        }

    }

    public ChatLanguageRequest(BotUUID botId, ContextUUID contextId, DataLanguage language) {
        super(botId, contextId);
        this.language = language;
    }

    @Override
    public void fillParameters(JSONObject params) {
        super.fillParameters(params);
        // A null language, such as one left by a null map, leaves the "language" key out.
        if(this.language != null) {
            params.put("language", this.toEncodedString(this.language.getCode()));
        }

    }
}
