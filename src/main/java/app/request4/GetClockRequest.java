/*
 * Requests the server clock with an empty body. GetClockResponse reads body.currentTime as a long,
 * and a missing body or field throws JSONException.
 */
package app.request4;

import app.net.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClockRequest extends AbstractRequest {

	@Override
	public void fillBody(JSONObject json) throws JSONException {
		// An empty object is sent rather than leaving the "body" key out.
		json.put("body", new JSONObject());
	}

	@Override
	public String getType() {
		return "GetClock";
	}

	public static class GetClockResponse extends BaseResponse<GetClockResponse.ClockData> {

		/**
		 * Response type name for this reply, kept as a static string.
		 */
		public static String responseType = "GetClockResponse";

		public ClockData clock = new ClockData();

		public GetClockResponse(JSONObject json) throws JSONException {
			super(json);
			JSONObject body = json.getJSONObject("body");
			this.clock.currentTime = body.getLong("currentTime");
		}

		public static class ClockData {
			public long currentTime;
		}
	}

}
