/*
 * Sends a user profile update. The profile writes its own fields into the inherited body, which is
 * then attached under "body".
 */
package app.request4;

import com.evdedex.api.response.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUserProfileRequest extends AbstractRequest {

	public UserProfile userProfile;

	public SetUserProfileRequest(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	@Override
	public void fillBody(JSONObject json) throws JSONException {
		// userProfile must be non-null, or fillBody throws NullPointerException.
		userProfile.writeTo(body);
		json.put("body", body);
	}

	@Override
	public String getType() {
		return "userprofile.SetUserProfile";
	}
}
