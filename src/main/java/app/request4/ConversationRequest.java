/*
 * Base for requests that create a conversation. It carries the reply type that takes the new
 * conversation id from the response body. Both "body" and "conversationId" are required, and a
 * missing one throws JSONException.
 */
package app.request4;

import app.net.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConversationRequest extends AbstractRequest {

	public static class CreateConversationResponse extends BaseResponse<CreateConversationResponse.ConversationIdData> {
		public ConversationIdData data = new ConversationIdData();

		public CreateConversationResponse(JSONObject json) throws JSONException {
			super(json);
			JSONObject body = json.getJSONObject("body");
			data.conversationId = body.getString("conversationId");
		}

		public ConversationIdData getData() {
			return data;
		}

		@Override
		public String toString() {
			// For example, a conversationId of abc gives { response: { body: 'abc' } }.
			return "{ response: { body: '" + getData().toString() + "' } }";
		}

		public static class ConversationIdData {
			public String conversationId;

			@Override
			public String toString() {
				return conversationId;
			}
		}

	}

}
