/*
 * Parses a field-box chat request from a JSON map into typed fields such as language, user input,
 * answer limit, context variables and tag restrictions. The constructor pulls each value through
 * getStringParam, which looks up the key named by an AbstractFieldBoxRequest$EParams constant,
 * optionally Base64-decodes strings, and falls back to that constant's default. Tag restrictions
 * go through readTagRestriction, which drops entries it cannot decode. Requests of this kind are
 * only read in: fillParameters throws.
 */
package com.fendavel.chat.requests.fieldbox;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.fendavel.chat.ETransportType;
import com.fendavel.chat.requests.ChatAbstractRequest;
import com.fendavel.common.EDialogTest;
import com.fendavel.common.StackException;
import com.fendavel.common.ints.ConsultationSpaceLanguageId;
import com.fendavel.common.language.DataLanguage;
import com.fendavel.common.path.TagPath;
import com.fendavel.common.utils.DMap;
import com.fendavel.exceptions.NotImplementedException;

import java.io.Serializable;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractFieldBoxRequest extends ChatAbstractRequest implements Serializable {

    private static final Logger logger = LoggerFactory.getLogger(AbstractFieldBoxRequest.class);
    /**
     * Assigned once, in the static initializer at the end of the class.
     */
    public static final ETransportType transportType;
    private String space, userUrl, browser, os, userInput, clientId;
    private Integer maxAnswerNumber;
    private DataLanguage language;
    private ConsultationSpaceLanguageId consultationSpaceId;
    private String ip;
    private boolean qualificationMode, alreadyCome;
    private DMap<String, String> contextVariables;
    private DMap<TagPath, Boolean> tagRestriction;
    private EDialogTest dialogTest = EDialogTest.NoTest;

    public AbstractFieldBoxRequest(JSONObject map) {
        super(map);

        // With a null map every field keeps its Java default, except dialogTest, which is NoTest.
        if (map != null) {
            // Free-text fields are sent Base64-encoded, hence true for decodeb64; the numeric and
            // boolean fields below pass false and are read raw.
            this.language = DataLanguage.parseLanguage(this.getStringParam(map, AbstractFieldBoxRequest$EParams.LANGUAGE, true));
            this.userInput = this.getStringParam(map, AbstractFieldBoxRequest$EParams.USER_INPUT, true);
            this.browser = this.getStringParam(map, AbstractFieldBoxRequest$EParams.BROWSER, true);
            this.os = this.getStringParam(map, AbstractFieldBoxRequest$EParams.OS, true);
            this.space = this.getStringParam(map, AbstractFieldBoxRequest$EParams.SPACE, true);
            this.userUrl = this.getStringParam(map, AbstractFieldBoxRequest$EParams.USER_URL, true);
            // A missing key gives the default "5", so maxAnswerNumber becomes 5; a non-numeric
            // value makes Integer.valueOf throw NumberFormatException out of the constructor.
            this.maxAnswerNumber = Integer.valueOf(this.getStringParam(map, AbstractFieldBoxRequest$EParams.MAX_ANSWER_NUMBER, false));
            // Boolean.valueOf is true only for "true", ignoring case; anything else, including the
            // "false" default, yields false.
            this.qualificationMode = Boolean.valueOf(this.getStringParam(map, AbstractFieldBoxRequest$EParams.QUALIFICATION_MODE, false));
            this.alreadyCome = Boolean.valueOf(this.getStringParam(map, AbstractFieldBoxRequest$EParams.ALREADY_COME, false));
            this.clientId = this.getStringParam(map, AbstractFieldBoxRequest$EParams.CLIENT_ID, true);
            this.contextVariables = super.toVariableMap(map, AbstractFieldBoxRequest$EParams.CONTEXT_VARIABLES.key);
            this.tagRestriction = readTagRestriction(map, AbstractFieldBoxRequest$EParams.TAG_RESTRICTION.key);
        }
    }

    /**
     * Only Integer and Boolean values are turned into text; any other non-string type falls
     * through to the error branch in getStringParam.
     */
    private boolean isPrimitiveValue(Object value) {
        return value instanceof Integer
                    || value instanceof Boolean;
    }

    // Builds the tag restrictions from a list of entries holding an encoded "path" and a "useChildren" flag.
    private static DMap<TagPath, Boolean> readTagRestriction(JSONObject map, String key) {
        // Returns null, not an empty map, when the key is absent or no entry yields a restriction,
        // so callers must test for null.
        if (map.containsKey(key)) {
            DMap<TagPath, Boolean> restrictions = new DMap();
            JSONArray entries = getListValue(map, key);
            if (entries != null) {
                Iterator iterator = entries.iterator();

                while (iterator.hasNext()) {
                    JSONObject entry = JSONObject.class.cast(iterator.next());
                    // Entries without a "path" key are skipped without any log.
                    if (hasKey(entry, "path")) {

                        try {
                            // Decoding and TagPath construction sit inside the try, so one bad
                            // entry is logged at debug level and dropped without stopping the
                            // others.
                            String path = base64Decode(String.valueOf(entry.get("path")));
                            // A missing useChildren gives String.valueOf(null), which is "null",
                            // and Boolean.valueOf turns that into false.
                            restrictions.put(new TagPath(path), Boolean.valueOf(String.valueOf(entry.get("useChildren"))));
                        } catch (Throwable t) {
                            logger.debug("Error in tag restriction process {}", String.valueOf(entry.get("path")), t);
                        }
                    }
                }
            }

            if (restrictions.size() > 0) {
                return restrictions;
            }
        }

        return null;
    }

    private static boolean hasKey(JSONObject map, String key) {
        return map != null && map.containsKey(key);
    }

    /**
     * Returns null for a missing key or any non-array value, which readTagRestriction treats as
     * having no entries.
     */
    private static JSONArray getListValue(JSONObject map, String key) {
        return map.get(key) instanceof JSONArray ? JSONArray.class.cast(map.get(key)) : null;
    }

    /**
     * Returns null when the key is absent; a present value that is not a JSON object fails the
     * cast with ClassCastException.
     */
    protected JSONObject getMapParam(JSONObject map, AbstractFieldBoxRequest$EParams param) {
        return map.containsKey(param.key) ? JSONObject.class.cast(map.get(param.key)) : null;
    }

    /**
     * Resolves one parameter to text. A present String is optionally Base64-decoded, and Integer
     * and Boolean values are turned into text. A null value, an absent key, a string that decodes
     * to null or any other type all give param.defaultValue. Example: {"maxAnswerNumber": 3} with
     * decodeb64 false returns "3", while an empty map returns "5".
     */
    protected String getStringParam(JSONObject map, AbstractFieldBoxRequest$EParams param, boolean decodeb64) {
        if (map.containsKey(param.key)) {
            Object value = map.get(param.key);
            if (value != null) {
                if (value instanceof String) {
                    String text = decodeb64 ? this.base64Decode((String) value) : (String) value;
                    // A decode result of null falls back to the default rather than returning
                    // null.
                    return text != null ? text : param.defaultValue;
                }

                if (isPrimitiveValue(value)) {
                    return String.valueOf(value);
                }

                // The new StackException makes the log show where the unsupported type was read;
                // the method then returns the default.
                logger.error("Impossible to get Param [" + param.key + "] [" + String.valueOf(value.getClass()) + "] [" + value + "]", new StackException());
            }
        }
        return param.defaultValue;
    }

    @Override
    public void fillParameters(JSONObject feedback) {
        // Neither subclass here overrides this, so calling it on either field-box request throws.
        throw new NotImplementedException();
    }

    /**
     * Lets subclass constructors replace the limit parsed by this class; being final, it cannot be
     * overridden.
     */
    public final void setMaxAnswerNumber(Integer maxAnswerNumber) {
        this.maxAnswerNumber = maxAnswerNumber;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one "Label:value" pair per line; unset fields print as
        // "null".
        String texte = "";
        texte += "Bot:" + this.getBotId() + "\n";
        texte += "Ip:" + this.ip + "\n";
        texte += "Language:" + this.language + "\n";
        texte += "ContextId:" + this.getContextId() + "\n";
        texte += "Format:" + this.getFormat() + "\n";
        texte += "UserInput:" + this.userInput + "\n";
        texte += "Browser:" + this.browser + "\n";
        texte += "Os:" + this.os + "\n";
        texte += "ConsultationSpaceId:" + this.consultationSpaceId + "\n";
        texte += "ConsultationSpaceName:" + this.space + "\n";
        texte += "UserUrl:" + this.userUrl + "\n";
        texte += "MaxAnswerNumber:" + this.maxAnswerNumber + "\n";
        texte += "AlreadyCome:" + this.alreadyCome + "\n";
        texte += "ClientId:" + this.clientId;
        return texte;
    }

    static {
        transportType = ETransportType.Request;
    }
}
