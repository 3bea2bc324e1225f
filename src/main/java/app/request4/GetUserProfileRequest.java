/*
 * Requests a user profile by user id. The reply's body object is parsed into a UserProfile, and a
 * missing body throws JSONException.
 */
package app.request4;

import com.evdedex.api.response.model.UserProfile;

import app.net.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserProfileRequest extends AbstractRequest {

	public String userId;

	public GetUserProfileRequest(String userId) {
		this.userId = userId;
	}

	@Override
	public void fillBody(JSONObject json) throws JSONException {
		// The body is the bare user id string, not an object. For example, userId "u1" gives
		// "body":"u1".
		json.put("body", userId);
	}

	@Override
	public String getType() {
		return "userprofile.GetUserProfile";
	}

	public static class GetUserProfileResponse extends BaseResponse<UserProfile> {

		public UserProfile userProfile;

		public GetUserProfileResponse(JSONObject json) throws JSONException {
			super(json);
			userProfile = new UserProfile(json.getJSONObject("body"));
		}

		public UserProfile getUserProfile() {
			return userProfile;
		}
	}
}
