/*
 * Reply whose "body" is a single string. The body is required, and toString returns it unchanged.
 */
package app.request4;

import app.net.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class StringResponse extends BaseResponse<String> {

	public String body;

	public StringResponse(JSONObject json) throws JSONException {
		super(json);
		body = json.getString("body");
	}

	public String getBody() {
		return body;
	}

	@Override
	public String toString() {
		return getBody();
	}
}
