/*
 * Models a "getContext" chat request, adding to the language-aware base a space, user id, client
 * id, browser, OS, remote address, context variables and several flags. The JSON constructor reads
 * each key through the inherited getters and the setters below, and fillParameters writes them
 * back, encoding the text values. A request can instead be built in code from bot, context, space
 * and language, which also sets the mode to synchronous. ChatTalkRequest extends this class and
 * relies on its fields and on how it writes them out.
 */
package com.fendavel.chat.requests.talk;

import org.json.simple.JSONObject;

import com.fendavel.common.EChatRequestMode;
import com.fendavel.common.EDialogTest;
import com.fendavel.common.guid.BotUUID;
import com.fendavel.common.guid.ContextUUID;
import com.fendavel.common.language.DataLanguage;
import com.fendavel.common.utils.DMap;
import com.fendavel.utils.MapUtils;
import com.fendavel.utils.StringUtils;

public class ChatGetContextRequest extends ChatLanguageRequest {

    private String space;
    private String userId;
    private boolean alreadyCame;
    /**
     * Starts as NoTest and is changed only through setDialogTest.
     */
    private EDialogTest dialogTest = EDialogTest.NoTest;
    private String browser;
    private Boolean enabled = Boolean.valueOf(true);
    private boolean qualificationMode;
    private DMap<String, String> variables;
    private String clientId;
    private boolean pureLivechat;
    private String os;
    private String remoteAddress;

    public ChatGetContextRequest(BotUUID botId, ContextUUID contextId, String space, DataLanguage language) {
        super(botId, contextId, language);
        this.space = space;
        // Requests built in code are synchronous; requests built from JSON take their mode from
        // the "mode" key when it is present.
        this.setRequestMode(EChatRequestMode.Synchron);
    }

    public ChatGetContextRequest() {
        // With a null map the parent skips parsing, so every field keeps its initial value.
        super((JSONObject)null);
    }

    public ChatGetContextRequest(JSONObject map) {
        super(map);
        if (map != null) {
            this.setSpace(this.getString(map, "space"));
            // decode only assigns its argument to userId, as given.
            this.decode(this.getString(map, "userId"));
            // Variables come from the inherited toVariableMap, which reads the "variables" key.
            this.setVariables(super.toVariableMap(map, "variables"));
            this.setOs(this.getString(map, "os"));
            // unescapeJson only stores its argument as browser.
            this.unescapeJson(this.getString(map, "browser"));
            // Without a "mode" key the request mode set by the parent is left as it is.
            if (map.containsKey("mode")) {
                this.setRequestMode(EChatRequestMode.fromString(this.getString(map, "mode")));
            }

            // A missing flag gives false through the third argument of getBoolean.
            this.setAlreadyCame(this.getBoolean(map, "alreadyCame", false));
            this.setQualificationMode(this.getBoolean(map, "qualificationMode", false));
            this.setClientId(this.getString(map, "clientId"));
            this.setPureLivechat(this.getBoolean(map, "pureLivechat", false));
            // remoteAddress is set only when the key is present and otherwise stays null.
            if (map.containsKey("REMOTE_ADDRESS")) {
                this.setRemoteAddress(this.getString(map, "REMOTE_ADDRESS"));
            }
        }

    }

    /**
     * Returns this so calls can be chained; ChatTalkRequest overrides it to go through its own
     * withDialogTest.
     */
    public ChatGetContextRequest setDialogTest(EDialogTest dialogTest) {
        this.dialogTest = dialogTest;
        return this;
    }

    public void setVariables(DMap<String, String> variables) {
        this.variables = variables;
    }

    @Override
    public void fillParameters(JSONObject params) {
        super.fillParameters(params);
        // Text values go through putEncoded, while the three flags below are put as raw booleans.
        this.putEncoded(params, "space", this.getSpace());
        this.putEncoded(params, "userId", this.getUserId());
        // Skipped when MapUtils.isEmpty reports the map empty, so the receiver then gets no
        // "variables" key.
        if (!MapUtils.isEmpty(this.variables)) {
            params.put("variables", this.toEncodedString(this.getVariables()));
        }

        this.putEncoded(params, "os", this.getOs());
        this.putEncoded(params, "browser", this.getBrowser());
        // Sends the enum constant's name, e.g. Synchron; getRequestMode() must not be null here.
        this.putEncoded(params, "mode", this.getRequestMode().name());
        this.putEncoded(params, "REMOTE_ADDRESS", this.getRemoteAddress());
        params.put("alreadyCame", this.getAlreadyCame());
        params.put("pureLivechat", this.getPureLivechat());
        params.put("qualificationMode", this.getQualificationMode());
        this.putEncoded(params, "clientId", this.getClientId());
    }

    public void setAlreadyCame(boolean alreadyCame) {
        this.alreadyCame = alreadyCame;
    }

    public void setQualificationMode(boolean qualificationMode) {
        this.qualificationMode = qualificationMode;
    }

    public void decode(String userId) {
        this.userId = userId;
    }

    public void setPureLivechat(boolean pureLivechat) {
        this.pureLivechat = pureLivechat;
    }

    public void unescapeJson(String browser) {
        this.browser = browser;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setSpace(String space) {
        this.space = space;
        // Turns the HTML-escaped "&amp;" into "&", e.g. "R&amp;D" becomes "R&D".
        if(this.space != null && this.space.indexOf("&amp;") != -1) {
            this.space = StringUtils.replace(this.space, "&amp;", "&");
        }

    }

    public String getSpace() {
        return this.space;
    }

    @Override
    public String getName() {
        return "getContext";
    }

    public String getUserId() {
        return this.userId;
    }

    public String getBrowser() {
        return this.browser;
    }

    public String getOs() {
        return this.os;
    }

    public boolean getAlreadyCame() {
        return this.alreadyCame;
    }

    public boolean getQualificationMode() {
        return this.qualificationMode;
    }

    public boolean getPureLivechat() {
        return this.pureLivechat;
    }

    public String getRemoteAddress() {
        return this.remoteAddress;
    }

    public String getClientId() {
        return this.clientId;
    }

    public DMap<String, String> getVariables() {
        return this.variables;
    }
}
