/*
 * Makes sure the consumer's user id is known for the brand. When the participant manager already
 * has a non-empty consumer id, the task completes at once. Otherwise it sends a consumer profile
 * request, and on success registers a receiver for the consumer id broadcast. The task completes
 * only when a broadcast names this brand, and a request error fails it as GET_USER.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdedex.api.response.model.UserProfile;
import com.evdedex.messaging.SocketTaskType;

import app.foreground.ActionReceiverRegistry;
import app.request3.GetUserProfileApiCall;
import app.request4.GetUserProfileRequest;
import core.MessagingManager;
import handler.BaseRequest;
import handler.RequestHandler;
import handler.ResponseListener;

public class GetConsumerUserTask extends BrandTask {

    public final MessagingManager manager;

    public GetConsumerUserTask(final MessagingManager manager) {
        this.manager = manager;
    }

    @Override

    public void execute() {

        if (!TextUtils.isEmpty(manager.participantManager.getConsumerId(brandId))) {
            listener.onTaskCompleted();
        } else {
            BaseRequest<GetUserProfileRequest.GetUserProfileResponse, GetUserProfileApiCall> request =
                    new GetUserProfileApiCall(manager, brandId, UserProfile.UserType.CONSUMER);
            request.setResponseListener(new ResponseListener<GetUserProfileRequest.GetUserProfileResponse>() {

                public ActionReceiverRegistry receiverRegistry;

                @Override
                public void onSuccess(GetUserProfileRequest.GetUserProfileResponse response) {
                    // Completion waits for the broadcast rather than the response itself. The
                    // receiver is kept in a field so onConsumerIdReceived can stop it.
                    receiverRegistry = new ActionReceiverRegistry.Builder()
                            .addAction("BROADCAST_CONSUMER_ID_ACTION")
                            .build((context, intent) -> onConsumerIdReceived(context, intent));
                }

                private void onConsumerIdReceived(final Context context, final Intent intent) {
                    // Broadcasts for other brands, or with no brand extra, are ignored and keep
                    // the receiver registered. The receiver is stopped before completing so a
                    // later broadcast cannot complete the task again.
                    if (brandId.equals(intent.getStringExtra("BRAND_ID_EXTRA"))) {

                        receiverRegistry.stop();
                        listener.onTaskCompleted();
                    }
                }

                @Override
                public void onError() {
                    listener.onTaskFailed(SocketTaskType.GET_USER, new Exception("GetConsumerUserTask"));
                }
            });
            RequestHandler.getInstance().send(request);
        }
    }
}
