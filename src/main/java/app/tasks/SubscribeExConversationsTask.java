package app.tasks;

import android.text.TextUtils;

import com.evdedex.messaging.SocketTaskType;

import app.logging.Logger2;
import app.request3.SubscribeExConversationsRequest;
import core.MessagingManager;
import handler.MessageRepository;
import handler.RequestCallback;
import handler.RequestParams;
import app.request4.SubscribeExConversationsRequest.SubscribeExConversationsResponse;

public class SubscribeExConversationsTask extends BrandTask {

    public final MessagingManager dataManager;

    public SubscribeExConversationsTask(MessagingManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void execute() {
        Logger2.instance.info(SubscribeExConversationsTask.class.getSimpleName(), "Running SubscribeExConversation task...");

        String agentName = dataManager.participantManager.getConsumerId(brandId);
        // Without a signed-in consumer the task reports an error to socketCallback.
        if (!TextUtils.isEmpty(agentName)) {

            long latestTimestamp = dataManager.connectionManager.getLastSyncTime(this.brandId);

            // The build keeps no first-sync time per brand, so since is the last sync time (the
            // conversations updated after it), or 0 before the first sync (all of them).
            long firstTimeStamp = 0L;

            long since = latestTimestamp != 0 ? latestTimestamp - firstTimeStamp : 0;

            SubscribeExConversationsRequest subscribeExConversationsRequest = new SubscribeExConversationsRequest(dataManager.connectionManager, since, brandId, dataManager.brandManager.getConnectionUrl(brandId), agentName);
            // The request is its own RequestParams, so the callback is set on the same object that
            // is sent.
            RequestParams<SubscribeExConversationsResponse, SubscribeExConversationsRequest> requestParams = subscribeExConversationsRequest;

            requestParams.setResponseCallback(new RequestCallback<SubscribeExConversationsResponse>() {
                @Override
                public void onSuccess(SubscribeExConversationsResponse subscribeExConversationsResponse) {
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
            MessageRepository.getInstance().sendRequest(subscribeExConversationsRequest);
        } else {
            socketCallback.onError(SocketTaskType.SUBSCRIBE, new Exception(SubscribeExConversationsTask.class.getSimpleName()));
        }

    }
}
