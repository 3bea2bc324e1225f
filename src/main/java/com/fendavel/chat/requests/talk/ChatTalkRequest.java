/*
 * Models a "talk" request: the user's sentences plus the getContext fields, a user URL, extra
 * parameters, a question type, a live-chat competency, a language-detection switch and a context
 * type. The JSON constructor decodes "userInput", either one string or an array of strings, into a
 * UserSentenceLight, then reads the other keys; the question type is taken out of the extra
 * parameters under "type" and kept separately. fillParameters writes the parent's fields first,
 * then the sentences and the rest, putting the question type back into the extra parameters just
 * before they are written.
 */
package com.fendavel.chat.requests.talk;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.fendavel.chat.ChatTalkContext;
import com.fendavel.chat.EQuestionType;
import com.fendavel.common.EChatRequestMode;
import com.fendavel.common.EDialogTest;
import com.fendavel.common.guid.BotUUID;
import com.fendavel.common.guid.ContextUUID;
import com.fendavel.common.ints.LiveChatCompetencyId;
import com.fendavel.common.language.DataLanguage;
import com.fendavel.common.utils.DList;
import com.fendavel.common.utils.DMap;
import com.fendavel.utils.MapUtils;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChatTalkRequest extends ChatGetContextRequest {
    private static final Logger logger = LoggerFactory.getLogger(ChatTalkRequest.class);
    private DMap<String, String> extraParameters;
    private AbstractUserSentence<?> userSentence;
    private String userUrl;
    private EQuestionType questionType;
    private Boolean disableLanguageDetection;
    private LiveChatCompetencyId competency;
    /**
     * Set to Web in every constructor before any JSON value is applied.
     */
    private ChatTalkContext.ETalkContextType contextType;

    public ChatTalkRequest(AbstractUserSentence<?> sentence, BotUUID botId, ContextUUID contextId, String space, DataLanguage language) {
        super(botId, contextId, space, language);
        this.contextType = ChatTalkContext.ETalkContextType.Web;
        this.userSentence = sentence;
        this.setRequestMode(EChatRequestMode.Synchron);
    }

    public ChatTalkRequest(DList<String> sentences, BotUUID botId, ContextUUID contextId, String space, DataLanguage language) {
        // Wraps each raw string in the list, in order, as one sentence of a UserSentenceLight.
        this(new UserSentenceLight(sentences), botId, contextId, space, language);
    }

    /**
     * Leaves userSentence null; the implicit super() goes through the parent's null-map
     * constructor.
     */
    public ChatTalkRequest() {
        this.contextType = ChatTalkContext.ETalkContextType.Web;
    }

    public ChatTalkRequest(JSONObject map) {
        super(map);
        this.contextType = ChatTalkContext.ETalkContextType.Web;
        if (map != null) {
            Object userInput = map.get("userInput");
            // The sentence holder is created whenever the map is non-null, so it stays empty if
            // "userInput" is absent or is neither an array nor a string.
            this.userSentence = new UserSentenceLight();
            int i;
            if (userInput instanceof JSONArray) {
                JSONArray inputs = (JSONArray) map.get("userInput");

                for (i = 0; i < inputs.size(); ++i) {
                    // Each array element is turned into text and Base64-decoded in order, so an
                    // array of two elements gives two sentences.
                    this.userSentence.addSentence(this.base64Decode(inputs.get(i).toString()));
                }
            } else if (userInput instanceof String) {
                this.userSentence.addSentence(this.base64Decode((String) userInput));
            }

            this.setUserUrl(this.getString(map, "userUrl"));
            // Must run before extractQuestionType, which looks for "type" in the merged map.
            this.mergeExtraParameters(this.toVariableMap(map, "extraParameters"));
            this.extractQuestionType();

            try {
                // A missing key becomes the text "null" before parsing; any exception is logged,
                // and the competency stays null without stopping construction.
                this.setCompetency(LiveChatCompetencyId.fromString(String.valueOf(map.get("competency"))));
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }

            // A missing value or anything other than "true" gives Boolean.FALSE, so after JSON
            // parsing this field is never null and the key is always sent.
            this.setDisableLanguageDetection(Boolean.valueOf(Boolean.parseBoolean(String.valueOf(map.get("disableLanguageDetection")))));
            // Replaces the Web default with whatever fromString returns for the "contextType"
            // value.
            this.setContextType(ChatTalkContext.ETalkContextType.fromString(this.getString(map, "contextType")));
        }

    }

    /**
     * Puts the encoded question type into extraParameters, creating the map if needed; a null type
     * adds nothing.
     */
    private void putQuestionType() {
        if (this.questionType != null) {
            this.addExtraParameter("type", this.toEncodedString(this.questionType.name()));
        }

    }

    private void extractQuestionType() {
        EQuestionType extractedQuestionType = null;
        // Removes "type" so it is carried only in questionType; e.g. {"type": T, "a": "b"} leaves
        // {"a": "b"} and sets questionType from EQuestionType.fromLabel(T).
        if (this.extraParameters != null && this.extraParameters.containsKey("type")) {
            extractedQuestionType = EQuestionType.fromLabel(this.extraParameters.get("type"));
            this.extraParameters.remove("type");
        }

        // Runs even without a "type" entry, in which case questionType is reset to null.
        this.setQuestionType(extractedQuestionType);
    }

    @Override
    public ChatGetContextRequest setDialogTest(EDialogTest dialogTest) {
        // Delegates to withDialogTest, whose super call reaches the parent's setter, so this does
        // not recurse.
        return this.withDialogTest(dialogTest);
    }

    @Override
    public void fillParameters(JSONObject params) {
        super.fillParameters(params);
        JSONArray list = new JSONArray();
        // Each sentence is encoded and sent in order, all in one JSON array under "userInput".
        Iterator iterator = this.userSentence.getSentences().iterator();

        while (iterator.hasNext()) {
            IScoreSentence sentence = (IScoreSentence) iterator.next();
            list.add(this.toEncodedString(sentence.getSentence()));
        }

        params.put("userInput", list);
        params.put("contextType", this.toEncodedString(this.contextType.name()));
        this.putEncoded(params, "userUrl", this.getUserUrl());
        // Has to run before the emptiness check below so that the question type is included; it
        // also changes extraParameters, so a later call finds "type" already there.
        this.putQuestionType();
        if (!MapUtils.isEmpty(this.extraParameters)) {
            params.put("extraParameters", this.toEncodedString(this.getExtraParameters()));
        }

        if (this.getRequestMode() != null) {
            // Writes "mode" again, after the parent wrote it with name(), this time using
            // toString().
            this.putEncoded(params, "mode", this.getRequestMode().toString());
        }

        if (this.disableLanguageDetection != null) {
            // Sent as the text "true" or "false", not as a JSON boolean.
            params.put("disableLanguageDetection", String.valueOf(this.disableLanguageDetection));
        }

    }

    public void setContextType(ChatTalkContext.ETalkContextType contextType) {
        this.contextType = contextType;
    }

    public void setQuestionType(EQuestionType questionType) {
        this.questionType = questionType;
    }

    public void setCompetency(LiveChatCompetencyId competency) {
        this.competency = competency;
    }

    public void setDisableLanguageDetection(Boolean disableLanguageDetection) {
        this.disableLanguageDetection = disableLanguageDetection;
    }

    /**
     * Null values are ignored, so no key is ever added with a null value.
     */
    public void addExtraParameter(String key, String value) {
        if (value != null) {
            if (this.extraParameters == null) {
                this.extraParameters = new DMap();
            }

            this.extraParameters.put(key, value);
        }

    }

    public ChatTalkRequest withDialogTest(EDialogTest dialogTest) {
        super.setDialogTest(dialogTest);
        return this;
    }

    @Override
    public String getName() {
        return "talk";
    }

    /**
     * With no current map the given one is taken as it is, so later additions also change the
     * caller's map; otherwise its entries are copied in with putAll.
     */
    public ChatTalkRequest mergeExtraParameters(DMap<String, String> parameters) {
        if (this.extraParameters == null) {
            this.extraParameters = parameters;
        } else if (parameters != null) {
            this.extraParameters.putAll(parameters);
        }

        return this;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getUserUrl() {
        return this.userUrl;
    }

    public DMap<String, String> getExtraParameters() {
        return this.extraParameters;
    }

    @Override
    public String toString() {
        // Relies on the sentence holder's toString, e.g. "[hello; bye]" for a UserSentenceLight.
        return "Bot:" + this.getBotId() + "; Sentence:" + this.userSentence + "; Context:" + this.getContextId() + ";";
    }
}
