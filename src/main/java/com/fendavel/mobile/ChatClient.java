/*
 * Chat client for an Android activity that turns text into talk requests and passes server events
 * on to registered listeners. talk builds a ChatTalkRequest from the bot id, the context id last
 * seen by the connection, the app id, the language and the optional token, version, parameters and
 * context type, then sends it through the inherited socket connection. Incoming responses reach
 * onResponseReceived, which calls the generic listener callback and then a typed one. Mobile API
 * requests from the server go to an AndroidApiProcessor. Errors from building a request or from
 * the socket reach listeners through onErrorReceived.
 */
package com.fendavel.mobile;

import android.app.Activity;
import android.content.SharedPreferences;

import com.fendavel.chat.ChatTalkContext;
import com.fendavel.chat.requests.talk.ChatTalkRequest;
import com.fendavel.chat.responses.ChatAbstractResponse;
import com.fendavel.chat.responses.ChatNotification;
import com.fendavel.chat.responses.ChatSurveyConfigurationResponse;
import com.fendavel.chat.responses.ChatSurveyResponse;
import com.fendavel.chat.responses.ChatTalkResponse;
import com.fendavel.common.EDialogTest;
import com.fendavel.common.guid.BotUUID;
import com.fendavel.common.ints.SolutionUsedId;
import com.fendavel.common.language.DataLanguage;
import com.fendavel.common.utils.DList;
import com.fendavel.common.utils.DMap;
import com.fendavel.mobile.apis.AndroidApiProcessor;
import com.fendavel.mobile.apis.requests.MobileAbstractRequest;
import com.fendavel.mobile.apis.responses.MobileAbstractResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatClient extends ChatSocketConnection {

    private static final Logger logger = LoggerFactory.getLogger(ChatClient.class);

    /**
     * Every response and error is passed on by iterating this list; the shown code only adds to
     * it.
     */
    private DList<ChatListener> listeners = new DList<ChatListener>();

    private DataLanguage language;

    private String appId;

    private EDialogTest dialogTest;

    /**
     * Defaults to Web and is set on every talk request; setContextType affects only requests built
     * afterwards.
     */
    private ChatTalkContext.ETalkContextType contextType = ChatTalkContext.ETalkContextType.Web;

    private boolean enabled = true;

    private final Activity activity;

    private final AndroidApiProcessor apiProcessor;

    private BotUUID botUuid;

    /**
     * Extra request parameters merged into each talk request; stays null until the first
     * addParameter call creates it.
     */
    private DMap<String, String> parameters;

    /**
     * Both are set on each talk request as they stand, including when null.
     */
    private String token, version;

    public ChatClient(String uri, BotUUID botUuid, String appId, DataLanguage language, Activity activity) {
        super(uri);
        this.botUuid = botUuid;
        this.appId = appId;
        this.language = language;
        this.activity = activity;
        // The processor gets this client and the activity, and answers mobile API requests handed
        // to it by processMobileRequest.
        this.apiProcessor = new AndroidApiProcessor(this, activity);
    }

    private boolean isSurveyResponse(ChatAbstractResponse response) {
        return (response instanceof ChatSurveyConfigurationResponse) ||
                (response instanceof ChatSurveyResponse);
    }


    // returns the stored "alreadyCame" flag, then marks it as set for next time
    private boolean isFirstCame() {
        boolean firstCame = false;
        // With no activity nothing is stored, and false is returned on every call.
        if (activity != null) {
            SharedPreferences pref = activity.getPreferences(android.content.Context.MODE_PRIVATE);
            firstCame = pref.getBoolean("alreadyCame", false);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("alreadyCame", true);
            // commit writes synchronously, so the flag is stored before the request built in talk
            // is sent.
            editor.commit();
        }

        return firstCame;
    }

    @Override
    protected MobileAbstractResponse processMobileRequest(MobileAbstractRequest request) {
        return apiProcessor.process(request);
    }

    public void setContextType(ChatTalkContext.ETalkContextType contextType) {
        this.contextType = contextType;
    }

    @Override
    protected void onResponseReceived(ChatAbstractResponse response) {
        logger.debug("onResponseReceived " + response);
        // Every listener first gets the raw response, and the typed callbacks follow in a second
        // pass, so each listener sees onResponseReceived before onMessage or onNotification for
        // the same response.
        for (ChatListener chatListener : listeners) {
            chatListener.onResponseReceived(response);
        }

        if (response instanceof ChatTalkResponse) {
            for (ChatListener chatListener : listeners) {
                String text = ((ChatTalkResponse) response).getText();
                chatListener.onMessage(text);
            }
        } else if (response instanceof ChatNotification) {
            ChatNotification chatNotification = (ChatNotification) response;
            for (ChatListener chatListener : listeners) {
                chatListener.onNotification(chatNotification.getCode(), chatNotification.getText());
            }
        } else if (!isSurveyResponse(response)) {
            logger.error("No process for response : " + response.serialize());
        }
    }

    public void talk(DList<String> chunks) {
        talk(chunks, null);
    }

    /**
     * Example: talk(chunks, ERewordType.reword_auto) adds the extra parameter type=reword_auto.
     * Before any response has carried a context id, getContextUuid returns null, and that null
     * goes into the request.
     */
    public void talk(DList<String> chunks, ERewordType rewordType) {
        try {
            ChatTalkRequest request = new ChatTalkRequest(chunks, botUuid, getContextUuid(), appId, language);

            request.mergeExtraParameters(parameters);
            request.setContextType(contextType);
            if (dialogTest != null) {
                request.withDialogTest(dialogTest);
            }
            request.setToken(token);
            request.setVersion(version);
            // Because isFirstCame sets the stored flag on every call, the first talk for an
            // activity's preferences sends false and every later talk sends true.
            request.setDisableLanguageDetection(isFirstCame());
            request.setSolutionUsed(SolutionUsedId.MOBILE);
            if (rewordType != null) {
                request.addExtraParameter("type", rewordType.name());
            }

            sendRequest(request);
        } catch (Throwable t) {
            // A failure while building the request or starting the send is logged and reported to
            // listeners as non-fatal; errors while writing to the socket are logged inside
            // ChatClientAsyncRequest instead.
            logger.error(t.getMessage(), t);
            onErrorReceived(false);
        }

    }

    public void addListener(ChatListener chatListener) {
        listeners.add(chatListener);
    }

    public void setToken(String gToken) {
        this.token = gToken;
    }

    public void addParameter(String paramName, String paramValue) {
        // Created lazily, so the map exists only once a parameter has been added.
        if (parameters == null) {
            parameters = new DMap<String, String>();
        }

        parameters.put(paramName, paramValue);
    }

    @Override
    protected void onErrorReceived(boolean fatal) {
        logger.debug("onErrorReceived");
        for (ChatListener chatListener : listeners) {
            chatListener.onErrorReceived(fatal);
        }

    }

    public void sendText(String message) {
        // Wraps the message in a DList and talks with no reword type.
        talk(new DList<String>(message));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
