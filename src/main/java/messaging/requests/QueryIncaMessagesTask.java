/*
 * Fetches a conversation's message history over HTTPS and passes the parsed events to the dialog
 * manager, grouped by dialog id. execute builds the request, dispatches it and marks a pending
 * query. The response callback either parses the body and calls storeMessages, or goes through
 * failFetch. storeMessages starts one dialog-manager save per group and gathers their Boolean
 * outcomes through a BatchCollector, whose callback passes them to handleResults. handleResults
 * then reports success or failure, clearing the pending mark.
 */
package messaging.requests;

import android.net.Uri;
import android.text.TextUtils;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.FlowTags;
import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.messaging.SocketTaskType;

import linkpreview.BatchCollector;

import core.MessagingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import command.ConversationTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.profile.AmsAccount;
import app.profile.Dialog2;
import app.logging.Logger2;
import app.foreground.Callback2;
import app.network.RequestDispatcher;
import app.request4.QueryMessagesResponse;
import conversation3.EventItem;

/**
 * A task that fetches the messages of a conversation from INCA and stores them grouped by dialog.
 */
public class QueryIncaMessagesTask extends ConversationTask {
    public QueryIncaMessagesTask(MessagingManager messaging, String brandId, String convId, String consumer, boolean persistent) {
        super(messaging, brandId, convId, consumer, persistent);
    }

    /**
     * Treats the raw list as Booleans and ANDs the non-null ones. Nulls are skipped, so an empty
     * or all-null list counts as success. For example, [true, null, false] gives false and leads
     * to notifyFailure.
     */
    private void handleResults(ArrayList results) {
        boolean succeeded = true;

        for (Boolean result : (ArrayList<Boolean>) results) {
            if (result == null)
                continue;

            succeeded &= result;
        }

        if (succeeded)
            notifySuccess();
        else
            notifyFailure();
    }

    @Override
    public void execute() {
        // With no known history domain for the conversationId, the method reports failure and
        // returns before dispatching or marking anything pending.
        String incaUrl = context.brandManager.getServiceUrl(conversationId, "msgHist");
        if (TextUtils.isEmpty(incaUrl)) {
            notifyFailure();
            return;
        }
        //construct URL
        Uri uri = Uri.parse(String.format("https://%s/messaging_history/api/account/%s/conversations/conversation/content/%s", incaUrl, conversationId, "search")).buildUpon().appendQueryParameter("conversationId", dialogId).appendQueryParameter("source", "SDK_Android_History").build();

        Logger2.instance.debug("QueryMessagesINCACommand", "Getting inca messages url " + uri.toString());
        HttpRequest request = new com.evdedex.infra.network.http.request.UrlHttpRequest(uri.toString());

        AmsAccount amsAccount = context.brandManager.getAccount(conversationId);
        // A missing account still sends the header, with nothing after "Bearer ".
        request.addHeader("Authorization", "Bearer " + (amsAccount == null ? "" : amsAccount.getToken()));
        // Pinning keys are chosen per conversationId, like the history URL and the account.
        request.setCertificatePinningKeys(context.brandManager.getCertificatePinningKeys(conversationId));
        request.setTimeout(30000);

        request.setCallback(new Callback2<String, Exception>() {
                    @Override
                    public void onError(Exception error) {
                        Logger2.instance.errorWithThrowable("QueryMessagesINCACommand", ErrorCode.ERR_000000CC, "Exception", error);
                        // Transport errors are logged, then reported through the same failure path
                        // as empty or malformed bodies, which also clears the pending mark.
                        failFetch(QueryIncaMessagesTask.this);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger2.instance.debug("QueryMessagesINCACommand", "onSuccess with INCA history response details " + response);
                        // An empty body is reported as a failure, and no save happens for this
                        // fetch.
                        if (TextUtils.isEmpty(response)) {
                            failFetch(QueryIncaMessagesTask.this);
                            return;
                        }
                        try {
                            final JSONObject responseObject = new JSONObject(response);

                            // optJSONArray yields null when the key is missing or is not an array.
                            // A body without messageEventRecords therefore reaches the parser as
                            // null rather than throwing here.
                            final JSONArray messageEventRecords = responseObject.optJSONArray("messageEventRecords");
                            QueryMessagesResponse parser = new QueryMessagesResponse(messageEventRecords);
                            ArrayList items = parser.getMessages();

                            // Success is not reported here. notifySuccess is reached only through
                            // handleResults, once the save outcomes are collected.
                            storeFetched(QueryIncaMessagesTask.this, items);
                        } catch (JSONException e) {
                            // A malformed body is logged and reported as a failure.
                            Logger2.instance.errorWithThrowable("QueryMessagesINCACommand", ErrorCode.ERR_000000CB, "JSONException while parsing " + response, e);
                            failFetch(QueryIncaMessagesTask.this);
                        }

                    }
                }
        );

        RequestDispatcher.dispatch(request);
        // markPending runs after dispatch and only on the path where a request was sent. Both
        // notifyFailure and notifySuccess clear it before calling the dialog.
        markPending();
    }

    /**
     * Clears the pending mark first, then reports an error tagged QUERY_MESSAGES only when a
     * dialog is attached. With no dialog, nothing is reported beyond the clear.
     */
    public final void notifyFailure() {
        clearPending();
        if (dialog != null) {
            dialog.onError(SocketTaskType.QUERY_MESSAGES, new Exception("unexpected QueryMessages"));
        }
    }

    /**
     * Same order as notifyFailure: clear first, then onSuccess only if dialog is set.
     */
    public final void notifySuccess() {
        clearPending();
        if (dialog != null) {
            dialog.onSuccess();
        }
    }

    /**
     * An empty dialogId means nothing was marked, so there is nothing to clear.
     */
    public final void clearPending() {
        if (!TextUtils.isEmpty(dialogId)) {
            context.dialogManager.clearPendingQuery(dialogId);
        }
    }

    /**
     * Guarded the same way as clearPending, so an empty dialogId is never recorded as pending.
     */
    public final void markPending() {
        if (!TextUtils.isEmpty(dialogId)) {
            context.dialogManager.markPendingQuery(dialogId);
        }
    }

    /**
     * Groups the events by dialog id in a map that always starts with consumerId mapped to an
     * empty list, so at least one save starts even for an empty fetch. Example: events with dialog
     * ids A, A, B and consumerId C give C with no events, A with 2 and B with 1. That means three
     * saves, and the empty-list error is logged for C.
     */
    public final void storeMessages(ArrayList<EventItem> incaMessages) {
        Map incaByDialog = new HashMap();
        incaByDialog.put(consumerId, new ArrayList());
        for (EventItem message : incaMessages) {
            // Messages without a dialog id are moved under dialogId. The item itself is changed in
            // place, not copied.
            if (TextUtils.isEmpty(message.dialogId)) {
                Logger2.instance.errorFlow("QueryMessagesINCACommand", FlowTags.DIALOGS, ErrorCode.ERR_000000CD, "Dialog ID of message is empty after fetching from INCA");
                message.dialogId = dialogId;
            }
            // Later events with the same dialog id are appended to the existing list, keeping
            // their input order.
            if (!incaByDialog.containsKey(message.dialogId)) {
                incaByDialog.put(message.dialogId, new ArrayList());
            }
            List<EventItem> itemList = (ArrayList) incaByDialog.get(message.dialogId);
            itemList.add(message);
        }

        final BatchCollector<Boolean> complete = new BatchCollector<>((l) -> {
            handleResults(l);
        });
        Iterator<Map.Entry<String, ArrayList<EventItem>>> iter = incaByDialog.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, ArrayList<EventItem>> pair = iter.next();
            // A separate emitter is created for every map entry, including an empty one, before
            // its save starts. Each save's callback therefore submits to its own emitter.
            final BatchCollector.Emitter<Boolean> emitter = complete.newEmitter();
            if (pair.getValue().isEmpty()) {
                Logger2.instance.errorFlow("QueryMessagesINCACommand", FlowTags.DIALOGS, ErrorCode.ERR_000000CE, "Received empty messages list.");
            }
            // Each group is saved under its dialog id with the task's persistent flag. onError
            // submits false and onSuccess submits true.
            context.dialogManager.processMessagesForDialog(pair.getKey(), pair.getValue(), true, persistent, new Callback2<Dialog2, Exception>() {
                @Override
                public void onError(Exception error) {
                    emitter.submit(false);
                }

                @Override
                public void onSuccess(Dialog2 item) {
                    emitter.submit(true);
                }
            });
        }

    }

    /**
     * Static delegates used by the anonymous request callback. storeFetched passes the parsed list
     * on unchanged, and failFetch calls notifyFailure.
     */
    public static void storeFetched(QueryIncaMessagesTask self, ArrayList banana) {
        self.storeMessages(banana);
    }

    public static void failFetch(QueryIncaMessagesTask self) {
        self.notifyFailure();
    }
}
