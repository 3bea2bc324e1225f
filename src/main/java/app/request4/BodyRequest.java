/*
 * Base for requests whose reply body is parsed into a RelativePathInfo. BodyResponse requires a
 * "body" object in the reply; getJSONObject throws JSONException when it is missing.
 */
package app.request4;

import app.net.BaseResponse;
import app.net.RelativePathInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BodyRequest extends AbstractRequest {

	public static class BodyResponse extends BaseResponse<RelativePathInfo> {
		public RelativePathInfo body;

		public BodyResponse(JSONObject json) throws JSONException {
			super(json);
			JSONObject body = json.getJSONObject("body");
			this.body = new RelativePathInfo(body);
		}

		public RelativePathInfo getBody() {
			return body;
		}
	}

}
