/*
 * Sends the profile held in a profile store. Once the server answers with code 200, it records the
 * requested profile id in that store and pushes the store's data into the user store. toJson
 * builds its body from the profile store alone, and the profile id is applied locally only after
 * success. Any other code is logged and leaves both stores untouched.
 */
package app.request3;

import org.json.JSONException;
import org.json.JSONObject;

import app.profile.ProfileStore;
import app.profile.UserStore;
import app.request4.NamedRequest;
import app.request4.SetUserProfileRequest;
import app.request4.StringResponse;
import app.logging.Logger2;
import handler.BaseEventHandler;

/**
 * A NamedRequest that sets a user's profile
 */
public class SetUsersProfileRequest extends NamedRequest<StringResponse, SetUsersProfileRequest> {
    public final UserStore userStore;
    public final String profileId;
    public final ProfileStore profileStore;

    public SetUsersProfileRequest(
        UserStore userStore,
        String brandId,
        String profileId,
        ProfileStore profileStore) {
        super(brandId);

        this.profileId = profileId;
        this.profileStore = profileStore;
        this.userStore = userStore;
    }

    @Override
    public String toJson() {
        // The payload comes from profileStore as it is at serialization time; profileId is not
        // part of it.
        return new SetUserProfileRequest(profileStore).toJsonString(getRequestId());
    }

    @Override
    public String getRequestName() {
        return "SetUsersProfileRequest";
    }

    @Override
    public BaseEventHandler<StringResponse, SetUsersProfileRequest> createResponseHandler() {
        return new BaseEventHandler<StringResponse, SetUsersProfileRequest>() {
            @Override
            public boolean handle(StringResponse response) {
                Logger2 log = Logger2.instance;
                // The response body is masked before being logged.
                log.debug("SetUsersProfileRequest", "Received response: " + log.mask(response.getBody()));
                if (response.code == 200) {
                    // The id is set on the profile store first, so updateProfile receives the
                    // store with the new id already in it.
                    profileStoreOf(SetUsersProfileRequest.this).setProfileId(profileIdOf(SetUsersProfileRequest.this));
                    userStoreOf(SetUsersProfileRequest.this).updateProfile(profileStoreOf(SetUsersProfileRequest.this));
                }
                else {
                    log.warn("SetUsersProfileRequest", "Received response code other than 200 (" + response.code + "). Did not update DB");
                }
                // Handled on both branches; a non-200 reply is only logged.
                return true;

            }

            @Override
            public String getResponseType() {
                return "StringResponse";
            }

            @Override
            public StringResponse parse(JSONObject bodyObject) throws JSONException {
                return new StringResponse(bodyObject);
            }
        };
    }

    public static String profileIdOf(SetUsersProfileRequest setUsersProfileRequest) {
        return setUsersProfileRequest.profileId;
    }

    public static ProfileStore profileStoreOf(SetUsersProfileRequest setUsersProfileRequest) {
        return setUsersProfileRequest.profileStore;
    }

    public static UserStore userStoreOf(SetUsersProfileRequest setUsersProfileRequest) {
        return setUsersProfileRequest.userStore;
    }
}
