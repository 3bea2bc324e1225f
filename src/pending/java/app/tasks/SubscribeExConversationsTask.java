package app.tasks;

import android.text.TextUtils;

import com.evdedex.messaging.SocketTaskType;

import app.logging.Logger2;
import app.request3.SubscribeExConversationsRequest;
import core.MessagingManager;
import handler.MessageRepository;
import handler.RequestCallback;
import handler.RequestParams;
import messages.SubscribeExConversations;

public class SubscribeExConversationsTask extends BrandTask {

    public final MessagingManager dataManager;

    public SubscribeExConversationsTask(MessagingManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void execute() {
        Logger2.instance.info(SubscribeExConversationsTask.class.getSimpleName(), "Running SubscribeExConversation task...");

        String agentName = dataManager.getAgentName(brandId);
        // Without an agent name the task returns without calling socketCallback.
        if (!TextUtils.isEmpty(agentName)) {

            long latestTimestamp = dataManager.connectionManager.getLatestTimestamp(this.brandId);

            long firstTimeStamp = dataManager.connectionManager.getFirstTimestamp(this.brandId);

            // since is the span between the first and latest stored timestamps, or 0 when the
            // latest is 0. Example: first 1000 and latest 5000 give 4000.
            long since = latestTimestamp != 0 ? latestTimestamp - firstTimeStamp : 0;

            SubscribeExConversationsRequest subscribeExConversationsRequest = new SubscribeExConversationsRequest(dataManager.connectionManager, since, brandId, dataManager.brandManager.getBrandData(brandId), agentName);
            // The request is its own RequestParams, so the callback is set on the same object that
            // is sent.
            RequestParams<SubscribeExConversations.Response, SubscribeExConversationsRequest> requestParams = subscribeExConversationsRequest;

            requestParams.setResponseCallback(new RequestCallback<SubscribeExConversations.Response>() {
                @Override
                public void onSuccess(SubscribeExConversations.Response subscribeExConversationsResponse) {
                    // Notify the app task that the task completed successfully
                    socketCallback.onSuccess();
                }

                @Override
                public void onError() {
                    // The error's message is only the task's class name.
                    socketCallback.onError(SocketTaskType.SUBSCRIBE, new Exception(SubscribeExConversationsTask.class.getSimpleName()));
                }
            });

            // Completion is reported only through the response callback set above.
            MessageRepository.getInstance().sendRequest(requestParams);
        }

    }
}
