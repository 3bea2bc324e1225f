/*
 * Base class and codec for chat messages exchanged as JSON text of the form {"type": name,
 * "parameters" or "values": {...}}, where string fields are carried as Base64 of their UTF-8
 * bytes. serialize writes "type" from getName and the subtree key from getTransportType, then lets
 * the subclass fill that subtree through fillParameters. deserialize reads "type" back, picks the
 * matching concrete request or response class and hands its constructor only that subtree. Static
 * and protected helpers such as getString, getBoolean, getGuid, putEncoded, toDialogMap and
 * toVariableMap do the Base64 encoding and decoding that subclasses use on both sides.
 */
package com.fendavel.chat;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.fendavel.chat.requests.ChatAddInternautEventRequest;
import com.fendavel.chat.requests.ChatErrorRequest;
import com.fendavel.chat.requests.ChatGetPreviousDialogsRequest;
import com.fendavel.chat.requests.ChatHistoryRequest;
import com.fendavel.chat.requests.ChatSupportsMobileAPIRequest;
import com.fendavel.chat.requests.ChatSurveyConfigurationRequest;
import com.fendavel.chat.requests.ChatSurveyRequest;
import com.fendavel.chat.requests.ChatTopKnowledgeRequest;
import com.fendavel.chat.requests.ChatTypingRequest;
import com.fendavel.chat.requests.ChatUserToWarnRequest;
import com.fendavel.chat.requests.ChatWelcomeCallRequest;
import com.fendavel.chat.requests.feedback.ChatAbstractFeedbackRequest;
import com.fendavel.chat.requests.feedback.ChatFeedbackCommentRequest;
import com.fendavel.chat.requests.feedback.ChatFeedbackInsatisfactionChoiceRequest;
import com.fendavel.chat.requests.feedback.ChatFeedbackRequest;
import com.fendavel.chat.requests.fieldbox.FieldBoxRequestProactive;
import com.fendavel.chat.requests.fieldbox.FieldBoxRequestTalk;
import com.fendavel.chat.requests.talk.ChatGetContextRequest;
import com.fendavel.chat.requests.talk.ChatGetLastResponseRequest;
import com.fendavel.chat.requests.talk.ChatPollRequest;
import com.fendavel.chat.requests.talk.ChatSetOrDeleteVariableRequest;
import com.fendavel.chat.requests.talk.ChatTalkRequest;
import com.fendavel.chat.responses.ChatGetPreviousDialogsResponse;
import com.fendavel.chat.responses.ChatHistoryResponse;
import com.fendavel.chat.responses.ChatNotification;
import com.fendavel.chat.responses.ChatQueueResponse;
import com.fendavel.chat.responses.ChatSurveyConfigurationResponse;
import com.fendavel.chat.responses.ChatSurveyResponse;
import com.fendavel.chat.responses.ChatTalkResponse;
import com.fendavel.chat.responses.ChatTopKnowledgeResponse;
import com.fendavel.common.StackException;
import com.fendavel.common.guid.GUID;
import com.fendavel.common.utils.DMap;
import com.fendavel.exceptions.NotImplementedException;
import com.fendavel.utils.StringUtils;
import com.fendavel.utils.codec.Base64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transport Base Class. Always extended.
 *
 * Parameters are put in 2 sections: parameters for any request and values for any response,
 * see {@link ETransportType} for details
 *
 */
public abstract class ChatAbstractTransport implements Serializable {

    /**
     * Static, so it is not part of the serialized state of a transport.
     */
    private static final Logger  LOG = LoggerFactory.getLogger(ChatAbstractTransport.class);

    /**
     * Returns the request or response subtree stored under "parameters" or "values"; null when the
     * message lacks that subtree, and a ClassCastException if it holds something other than a JSONObject.
     */
    private static JSONObject getSection(final JSONObject json, final ETransportType type) {
        return (JSONObject) json.get(type.getKey());
    }

    /**
     * Base64-encodes the text of a String, GUID or Enum; null gives null and any other type throws
     * NotImplementedException.
     */
    public static final String toEncodedString(final Object value) {
        String strResult = null;
        if (value != null) {
            if ((value instanceof String) || (value instanceof GUID) || (value instanceof Enum<?>)) {
                strResult = base64Encode(value.toString());
            } else {
                throw new NotImplementedException();
            }
        }
        return strResult;
    }

    /**
     * Counterpart of base64Encode; getString and toVariableMap send every incoming string field
     * through here.
     */
    public static final String base64Decode(final String encodedStr) {
        return Base64.decode(encodedStr);
    }

    /**
     * A missing key keeps defaultVal and a JSON boolean is taken as is. A string is Base64-decoded
     * through getString and then parsed by Boolean.valueOf, so a decoded "TRUE" gives true and any
     * other text gives false. Any other type is logged and defaultVal is kept. Unlike getString,
     * json must not be null.
     */
    public static final boolean getBoolean(final JSONObject json, final String key, final boolean defaultVal) {
        boolean value = defaultVal;

        if (json.containsKey(key)) {
            final Object obj = json.get(key);

            if (obj instanceof Boolean) {
                value = (Boolean) obj;
            } else {
                if (obj instanceof String) {
                    value = Boolean.valueOf(getString(json, key));
                } else {
                    LOG.error("Impossible to parse Boolean from [" + (obj != null ? obj.getClass() : null) + "] [" + obj + "]");
                }
            }
        }

        return value;
    }

    /**
     * @param strJson
     * @return the {@link ChatAbstractTransport}
     * @throws ChatTransportException
     */
    public static ChatAbstractTransport deserialize(final String strJson) throws ChatTransportException {
        ChatAbstractTransport transport = null;
        try {
            // unescape json
            final Object objJsonRaw = JSONValue.parse(unescapeJson(strJson));
            // A top-level value that is not an object, such as an array, fails this cast and is
            // reported as AnotherException by the Throwable handler below.
            final JSONObject json = (JSONObject) objJsonRaw;

            if ((json != null) && (json.get("type") != null)) {
                // Matching is case-insensitive, so "TALK" and "talk" both select ChatTalkRequest,
                // and the first matching branch wins.
                final String action = json.get("type").toString();

                if (action.equalsIgnoreCase("talk")) {
                    // Each branch passes only the subtree chosen by the class's own REQUEST_TYPE
                    // or RESPONSE_TYPE key; getSection gives null when that subtree is absent.
                    transport = new ChatTalkRequest(getSection(json, ChatTalkRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("talkResponse")) {
                    transport = new ChatTalkResponse(getSection(json, ChatTalkResponse.RESPONSE_TYPE));
                } else if (action.equalsIgnoreCase("error")) {
                    transport = new ChatErrorRequest(getSection(json, ChatErrorRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("poll")) {
                    // The poll request is the only one that also receives the raw input string,
                    // still in its escaped form.
                    transport = new ChatPollRequest(getSection(json, ChatPollRequest.REQUEST_TYPE), strJson);
                } else if (action.equalsIgnoreCase("setOrDeleteVariable")) {
                    transport = new ChatSetOrDeleteVariableRequest(getSection(json,
                            ChatSetOrDeleteVariableRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("addInternautEvent")) {
                    transport = new ChatAddInternautEventRequest(getSection(json, ChatAddInternautEventRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("notification")) {
                    transport = new ChatNotification(getSection(json, ChatNotification.RESPONSE_TYPE));
                } else if (action.equalsIgnoreCase("history")) {
                    transport = new ChatHistoryRequest(getSection(json, ChatHistoryRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("usertowarn")) {
                    transport = new ChatUserToWarnRequest(getSection(json, ChatUserToWarnRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("historyResponse")) {
                    transport = new ChatHistoryResponse(getSection(json, ChatHistoryResponse.RESPONSE_TYPE));
                } else if (action.equalsIgnoreCase("queueResponse")) {
                    transport = new ChatQueueResponse(getSection(json, ChatQueueResponse.RESPONSE_TYPE));
                } else if (action.equalsIgnoreCase("fieldboxproactive")) {
                    transport = new FieldBoxRequestProactive(getSection(json, FieldBoxRequestProactive.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("fieldboxtalk")) {
                    transport = new FieldBoxRequestTalk(getSection(json, FieldBoxRequestTalk.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("getContext")) {
                    transport = new ChatGetContextRequest(getSection(json, ChatGetContextRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("survey")) {
                    transport = new ChatSurveyRequest(getSection(json, ChatSurveyRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("surveyConfiguration")) {
                    transport = new ChatSurveyConfigurationRequest(getSection(json, ChatSurveyConfigurationRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("surveyConfigurationResponse")) {
                    transport = new ChatSurveyConfigurationResponse(getSection(json, ChatSurveyConfigurationResponse.RESPONSE_TYPE));
                } else if (action.equalsIgnoreCase("surveyResponse")) {
                    transport = new ChatSurveyResponse(getSection(json, ChatSurveyResponse.RESPONSE_TYPE));
                } else if (action.equalsIgnoreCase("typing")) {
                    transport = new ChatTypingRequest(getSection(json, ChatTypingRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("welcomecall")) {
                    transport = new ChatWelcomeCallRequest(getSection(json, ChatWelcomeCallRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("supportsmobileapi")) {
                    transport = new ChatSupportsMobileAPIRequest(getSection(json, ChatSupportsMobileAPIRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("getPreviousDialogs")) {
                    transport = new ChatGetPreviousDialogsRequest(getSection(json, ChatGetPreviousDialogsRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("getPreviousDialogsResponse")) {
                    transport = new ChatGetPreviousDialogsResponse(getSection(json, ChatGetPreviousDialogsResponse.RESPONSE_TYPE));
                } else if (action.equalsIgnoreCase("topknowledge")) {
                    transport = new ChatTopKnowledgeRequest(getSection(json, ChatTopKnowledgeRequest.REQUEST_TYPE));
                } else if (action.equalsIgnoreCase("topKnowledgeResponse")) {
                    transport = new ChatTopKnowledgeResponse(getSection(json, ChatTopKnowledgeResponse.RESPONSE_TYPE));
                } else if (action.equalsIgnoreCase("getLastResponse")) {
                    transport = new ChatGetLastResponseRequest(getSection(json, ChatTopKnowledgeRequest.REQUEST_TYPE));
                } else {
                    // Types not listed above fall through to the feedback variants. An unknown
                    // type yields null there, which the check below turns into an exception.
                    transport = createFeedbackTransport(json, action);
                }
            }

            // A null transport from non-empty input means the type was missing or not recognised,
            // so it is raised as ImpossibleToIdentifyType.
            if ((transport == null) && (!StringUtils.isEmpty(strJson))) {
                throw new ChatTransportException(ETransportExceptionType.ImpossibleToIdentifyType,
                                                 "Impossible to deserialize content [" + strJson + "]");
            }
        } catch (final ChatTransportException e) {
            // Rethrown unchanged so its specific type is kept; without this clause the Throwable
            // handler would rewrap it as AnotherException.
            LOG.warn(e.getMessage(), e);
            throw e;
        } catch (final Throwable e) {
            // Anything else, including failed casts and exceptions thrown by subclass
            // constructors, is logged with the raw input and wrapped as AnotherException with the
            // original cause.
            LOG.error(e.getMessage() + "\n[" + strJson + "]", e);
            throw new ChatTransportException(ETransportExceptionType.AnotherException, "Content [" + strJson + "]",
                                             e);
        }

        return transport;
    }

    /**
     * Returns the Base64-decoded toString form of the value under key. A null json, a missing key
     * or a JSON null all give null.
     */
    public static final String getString(final JSONObject json, final String key) {
        String decoded = null;

        if ((json != null) && json.containsKey(key)) {
            final Object obj = json.get(key);

            if (obj != null) {
                decoded = base64Decode(obj.toString());
            }
        }

        return decoded;
    }

    /**
     * The UTF-8 bytes of str become Base64 text, so "hi" turns into "aGk=".
     */
    private static String base64Encode(final String str) {
        String strResult = null;

        if (str != null) {
            try {
                strResult = new String(Base64.encode(str.getBytes("UTF-8")));
            } catch (final UnsupportedEncodingException e) {
                LOG.error(e.getMessage(), e);
                strResult = new String(Base64.encode(str.getBytes()));// platform default encoding
            }
        }

        return strResult;
    }

    /**
     * Reads the section directly under the request key, as getSection does. The three tests are
     * not chained with else, but the names differ, so at most one matches; any other action
     * returns null.
     */
    private static ChatAbstractTransport createFeedbackTransport(final JSONObject json, final String action) {
        ChatAbstractFeedbackRequest request = null;
        if (action.equalsIgnoreCase("feedback")) {
            request = new ChatFeedbackRequest((JSONObject) json.get(ChatFeedbackRequest.REQUEST_TYPE.getKey()));
        }
        if (action.equalsIgnoreCase("feedbackInsatisfactionChoice")) {
            request = new ChatFeedbackInsatisfactionChoiceRequest((JSONObject) json.get(ChatFeedbackInsatisfactionChoiceRequest.REQUEST_TYPE.getKey()));
        }
        if (action.equalsIgnoreCase("feedbackComment")) {
            request = new ChatFeedbackCommentRequest((JSONObject) json.get(ChatFeedbackCommentRequest.REQUEST_TYPE.getKey()));
        }
        return request;
    }

    /**
     * Only input starting with {%22 is changed, and then only %22 is replaced. For example,
     * {%22type%22:%22poll%22} becomes {"type":"poll"}, while other percent escapes stay as they
     * are. A null string stays null.
     */
    private static String unescapeJson(final String strJson) {
        String strUnescapedJson;

        if (strJson == null) {
            strUnescapedJson = null;
        } else if (strJson.startsWith("{%22")) {
            strUnescapedJson = strJson.replaceAll("%22", "\"");
        } else {
            strUnescapedJson = strJson;
        }

        return strUnescapedJson;
    }

    /**
     * Answers type of the transport (request or response)
     *
     * @return the {@link ETransportType}
     */
    public abstract ETransportType getTransportType();

    /**
     * Answers transport's name: to be used easily to deserialize into correct Transport object
     */
    public abstract String getName();

    /**
     * Transform DMap to JSONObject encoding each value
     */
    protected final JSONObject toDialogMap(final DMap<String, String> values) {
        // A null map gives null rather than an empty JSONObject, so callers can tell absent from empty.
        JSONObject result = null;

        if (values != null) {
            result = new JSONObject();

            for (final Map.Entry<String, String> entry : values.entries()) {
                // A null value stays null after base64Encode, so the key is still written with a
                // null value.
                result.put(entry.getKey(), base64Encode(entry.getValue()));
            }
        }

        return result;
    }

    /**
     * Reads and sanitize {@link GUID} from given {@link JSONObject}
     */
    protected final GUID getGuid(final JSONObject json, final String key) {
        final String str = getString(json, key);
        GUID guid = null;

        // Empty or missing values give null without logging.
        if (!StringUtils.isEmpty(str)) {
            final String strGuidSanitized = str.replace((char) 160, ' ').trim(); // non-breaking spaces become plain spaces

            // Checks only the 8-4-4-4-12 layout, and \w also admits letters beyond a-f and
            // underscores, so this is a shape check rather than a hex check. Text failing it is
            // logged with a StackException to capture the caller's stack, and null is returned.
            if (strGuidSanitized.matches("^\\w{8}-\\w{4}-\\w{4}-\\w{4}-\\w{12}$")) {
                guid = GUID.fromString(strGuidSanitized);
            } else {
                LOG.error("Invalid UUID [" + strGuidSanitized + "]", new StackException());
            }
        }

        return guid;
    }

    /**
     * answer a serialized JSON representation of the request/response
     */
    public final String serialize() {
        // For a request named "talk" the result is {"type":"talk","parameters":{...}}, while a
        // response uses "values" instead. For deserialize to rebuild the object, getName must
        // return one of the type strings it dispatches on.
        final JSONObject json = new JSONObject();

        json.put("type", getName());
        final JSONObject values = new JSONObject();
        // The subclass writes into the inner subtree, not the outer object, so it never needs to
        // know the section key.
        fillParameters(values);
        json.put(getTransportType().getKey(), values);

        return json.toString();
    }

    /**
     * Worker to fill the {@link JSONObject} with every API specific parameters
     *
     * @param json
     */
    public abstract void fillParameters(final JSONObject json);

    /**
     * Transform input string by forcing Base64 encoding
     * and the result is stored in given JSONObject
     *
     * @param json
     * @param key - not null
     * @param value
     */
    protected final void putEncoded(final JSONObject json, final String key, final String value) {
        // Values that StringUtils.isEmpty reports as empty are left out entirely. The key is then
        // absent, and getString on the reading side gives null.
        if (!StringUtils.isEmpty(value)) {
            json.put(key, base64Encode(value));
        }
    }

    /**
     * Reads the variables stored under the given key, decoding string values from Base64
     */
    protected final DMap<String, String> toVariableMap(final JSONObject json, final String key) {
        DMap<String, String> map = null;

        // An absent key gives null, while a present but empty object gives an empty map, so
        // callers can tell the two apart. The value under key must be a JSON object.
        if (json.containsKey(key)) {
            map = new DMap<String, String>();
            final JSONObject variables = (JSONObject) json.get(key);

            for (final Object item : variables.entrySet()) {
                final Map.Entry entry = (Map.Entry) item;
                final Object objValue = entry.getValue();

                // JSON nulls are skipped silently and strings are Base64-decoded. Booleans are
                // stored as the text "true" or "false", and anything else, such as a number or a
                // nested object, is logged and dropped.
                if (objValue != null) {
                    if (objValue instanceof String) {
                        final String value = base64Decode((String) objValue);
                        map.set((String) entry.getKey(), value);
                    } else {
                        if (objValue instanceof Boolean) {
                            final String value = objValue.toString();
                            map.set((String) entry.getKey(), value);
                        } else {
                            LOG.error("Impossible to set variable [" + (String) entry.getKey() + "] [" + objValue.getClass() +
                                          "] [" + objValue + "]", new StackException());
                        }
                    }
                }
            }
        }

        return map;
    }

    @Override
	public String toString() {
        // Returns the wire form, so a logged transport shows Base64 field values rather than plain
        // text.
        return serialize();
    }
}
