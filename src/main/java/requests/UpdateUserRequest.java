package requests;

import org.json.JSONException;
import org.json.JSONObject;

import app.foreground.Callback2;
import app.foreground.Executable;
import app.logging.Logger2;
import app.request4.GetUserProfileRequest;
import app.request4.NamedRequest;
import core.MessagingManager;
import handler.BaseEventHandler;
import handler.MessageRepository;
import profile.Participant;

/**
 * Asks the messaging server (on the brand's socket) for the profile of a participant, stores it,
 * tells the conversation screen, and (for the assigned agent of a conversation) the host app.
 */
public class UpdateUserRequest implements Executable {

    private final MessagingManager controller;
    private final String brandId;
    private final String userId;
    private final String dialogId;
    private final boolean isAssignedAgent;
    private Callback2<Participant, Exception> callback;

    public UpdateUserRequest(MessagingManager controller, String brandId, String userId, String dialogId, boolean isAssignedAgent) {
        this.controller = controller;
        this.brandId = brandId;
        this.userId = userId;
        this.dialogId = dialogId;
        this.isAssignedAgent = isAssignedAgent;
    }

    public UpdateUserRequest setCallback(Callback2<Participant, Exception> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void execute() {
        MessageRepository.getInstance().send(new ProfileRequest(controller.brandManager.getConnectionUrl(brandId)));
    }

    private void onProfile(JSONObject body) {
        Participant participant = new Participant(body);
        if (participant.getId() == null || participant.getId().isEmpty()) {
            participant.setId(userId);
        }
        participant.setBrandId(brandId);
        controller.participantManager.addParticipant(participant);
        controller.messages.updateDialog(participant);
        if (isAssignedAgent) {
            controller.updateAgentData(participant, false);
        }
        Logger2.instance.debug("UpdateUserRequest", "Profile of " + userId + " updated (dialog " + dialogId + ")");
        if (callback != null) {
            callback.onSuccess(participant);
        }
    }

    private final class ProfileRequest extends NamedRequest<JSONObject, ProfileRequest> {

        ProfileRequest(String socketUrl) {
            super(socketUrl);
        }

        @Override
        public String toJson() {
            return new GetUserProfileRequest(userId).toJsonString(getRequestId());
        }

        @Override
        public String getRequestName() {
            return "UpdateUserRequest";
        }

        @Override
        public BaseEventHandler<JSONObject, ProfileRequest> createResponseHandler() {
            return new BaseEventHandler<JSONObject, ProfileRequest>() {
                @Override
                public String getResponseType() {
                    return "userprofile.GetUserProfileResponse";
                }

                @Override
                public JSONObject parse(JSONObject message) throws JSONException {
                    return message;
                }

                @Override
                public boolean handle(JSONObject message) {
                    JSONObject body = message.optJSONObject("body");
                    if (body != null) {
                        onProfile(body);
                    } else if (callback != null) {
                        callback.onError(new Exception("No profile for " + userId));
                    }
                    return true;
                }
            };
        }
    }
}
