/*
 * Fetches closed conversation summaries for one account from a message history HTTP service,
 * following paged results until no next page is returned. The constructor clamps the time window
 * and may answer the callback at once with an empty list; otherwise it builds the first page URL.
 * execute sends a GET-style request carrying a bearer token and certificate pinning keys. Each
 * successful page is appended to conversations, and if the response carries a next page URL,
 * execute runs again with it, so results accumulate in this one instance. The foreground flag is
 * set to true before each request and to false before the callback is answered from a response or
 * an error.
 */
package com.evdedex.messaging.network.http;

import android.net.Uri;
import android.text.TextUtils;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.network.http.request.UrlHttpRequest;

import app.conversation2.ConversationSummary;

import app.foreground.Callback2;
import app.foreground.Executable;

import app.logging.Logger2;

import app.network.RequestDispatcher;

import app.profile.AmsAccount;
import app.profile.ConversationListResponse;

import core.MessagingManager;

import java.util.ArrayList;

/**
 * This class is used for INCA's Message History.
 */
public class IncaGetConversationsListRequest implements Executable {

    private static final String LOG_TAG = "IncaGetConversationsListRequest";

    public String accountId;
    public final MessagingManager accountSettings;
    public final long startFrom;
    public long startTo;
    public Callback2<ArrayList<ConversationSummary>, Exception> callback;
    public String requestUrl;
    public ArrayList<ConversationSummary> conversations = new ArrayList<>();

    public IncaGetConversationsListRequest(MessagingManager accountSettings, String accountId, long startFrom, long startTo, long offset, Callback2<ArrayList<ConversationSummary>, Exception> callback) {
        this.accountId = accountId;
        this.accountSettings = accountSettings;
        this.callback = callback;
        // verification not more than 13 months back.
        long minTs = System.currentTimeMillis() - 34070400000L;
        this.startFrom = startFrom < minTs ? minTs : startFrom;

        this.startTo = startTo;
        // An end older than minTs means the whole window lies before the limit. The callback gets
        // an empty list from inside the constructor and no URL is built, so a later execute
        // returns without a request because requestUrl stays null.
        if(this.startTo < minTs) {
            this.startTo = minTs;
            Logger2.INSTANCE.warning(LOG_TAG, "Got startTo that is older than 13 months ago. aborting...");
            callback.onSuccess(new ArrayList<ConversationSummary>(){});
            return;
        }

        // This compares the raw startTo argument with the clamped start. For example, if startFrom
        // was below minTs and so raised to it, a startTo equal to minTs passes the check above but
        // matches here, giving an empty result with no request.
        if(startTo == this.startFrom) {
            Logger2.INSTANCE.warning(LOG_TAG, "start to == start from , no need to bring data");
            callback.onSuccess(new ArrayList<ConversationSummary>(){});
            return;
        }

        // With no service URL for the account, requestUrl stays null and execute returns early, so
        // the callback is not called at all.
        String strUrl = accountSettings.brandManager.getServiceUrl(this.accountId, "msgHist");
        if (!TextUtils.isEmpty(strUrl)) {
            // The first page asks for closed conversations in the window, newest start first, 100
            // per page, beginning at the given offset. Later pages use the URL supplied by the
            // server instead.
            Uri.Builder uriBuilder = Uri.parse(String.format("https://%s/messaging_history/api/account/%s/conversations/consumer/metadata/%s", strUrl, this.accountId, "search"))
                    .buildUpon()
                    .appendQueryParameter("state", "close")
                    .appendQueryParameter("startFrom", String.valueOf(this.startFrom))
                    .appendQueryParameter("startTo", String.valueOf(this.startTo))
                    .appendQueryParameter("offset", String.valueOf(offset))
                    .appendQueryParameter("limit", String.valueOf(100))
                    .appendQueryParameter("sort", "start:desc")
                    .appendQueryParameter("source", "SDK_Android_History");

            requestUrl = uriBuilder.build().toString();
        }
    }

    @Override
    public void execute() {
        if (TextUtils.isEmpty(requestUrl)) {
            Logger2.INSTANCE.debug(LOG_TAG, "mRequestUrl is empty");
            return; // this happens if no INCA url was found
        }
        // The account is looked up again on every page, so a missing account stops paging without
        // touching the flag or the callback.
        AmsAccount account = accountSettings.brandManager.getAccount(accountId);
        if (account == null) {
            Logger2.INSTANCE.debug(LOG_TAG, "mAccountsController is empty");
            return;
        }

        accountSettings.setForegroundFlag(true);

        Logger2.INSTANCE.debug(LOG_TAG, "Getting inca conversation list url " + requestUrl);


        HttpRequest request = new UrlHttpRequest(requestUrl);
        // The token is read at each execute, so each page is sent with the account's token as it
        // is at that moment.
        request.addHeader("Authorization", "Bearer " + account.getToken());
        request.setCertificatePinningKeys(accountSettings.brandManager.getCertificatePinningKeys(accountId));
        request.setTimeout(30000);
        request.setCallback(new Callback2<String, Exception>() {
            @Override
            public void onError(Exception e) {
                Logger2.INSTANCE.errorWithThrowable(LOG_TAG, ErrorCode.ERR_000000C5, "Exception running inca conversation list.", e);

                accountSettings.setForegroundFlag(false);

                // Because conversations accumulates across pages, a failure after at least one
                // page still reports success with the partial list. Only a failure before any
                // results reaches callback.onError.
                if (conversations.isEmpty()) {
                    // no results from previous request, so callback with error
                    callback.onError(e);
                } else {
                    // we got some results from previous request, so no error
                    callback.onSuccess(conversations);
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    Logger2.INSTANCE.debug(LOG_TAG, "onSuccess with INCA history response details " + response);
                    if (TextUtils.isEmpty(response)) {
                        accountSettings.setForegroundFlag(false);
                        callback.onError(new Exception("Empty response"));
                        return;
                    }

                    // response is ok
                    ConversationListResponse conversationListResponse = new ConversationListResponse(response);
                    // A response without a conversation list is reported as an error even when
                    // earlier pages succeeded, so any partial results are not delivered.
                    if (conversationListResponse.getConversations() == null) {
                        accountSettings.setForegroundFlag(false);
                        callback.onError(new Exception("Empty conversation list from INCA"));
                    } else {
                        Logger2.INSTANCE.debug(LOG_TAG, "onSuccess with INCA history: got " + conversationListResponse.getConversations().size() + " num of total conversations: " + conversationListResponse.getTotalCount());
                        conversations.addAll(conversationListResponse.getConversations());
                        // A next page link makes execute run again on the same instance; the new
                        // page is appended to the same list, and the callback is answered only
                        // when a page has no link or a step fails.
                        if (!TextUtils.isEmpty(conversationListResponse.nextPageUrl)) {
                            // got next page link, so schedule another request
                            requestUrl = conversationListResponse.nextPageUrl;
                            Logger2.INSTANCE.debug(LOG_TAG, "More results available, sending next request...");
                            execute();
                        } else {
                            // no more results
                            accountSettings.setForegroundFlag(false);
                            callback.onSuccess(conversations);
                        }
                    }

                } catch (Exception e) {
                    // Failures while parsing the response land here and are reported through
                    // onError, with the flag cleared first.
                    accountSettings.setForegroundFlag(false);
                    Logger2.INSTANCE.errorWithThrowable(LOG_TAG, ErrorCode.ERR_000000C4, "Error parsing inca conversation list.", e);
                    callback.onError(e);
                }
            }
        });
        RequestDispatcher.dispatch(request);
    }

}
