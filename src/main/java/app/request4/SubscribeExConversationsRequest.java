/*
 * Builds a subscription to a consumer's conversations, filtered by update-time range, agents,
 * maximum ETTR, brand and states. fillBody maps "unset" sentinel values to JSON null. The response
 * requires a non-empty subscriptionId.
 */
package app.request4;

import android.text.TextUtils;

import app.net.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeExConversationsRequest extends AbstractRequest {

	public String consumerId;
	public long maxLastUpdatedTime;
	public long minLastUpdatedTime;
	public String[] agentIds;
	public int maxETTR;
	public String brandId;
	public String[] convStates;

	public SubscribeExConversationsRequest(String consumerId, long maxLastUpdatedTime, long minLastUpdatedTime, String[] agentIds, String brandId, int maxETTR, String[] convStates) {
		this.consumerId = consumerId;
		this.maxLastUpdatedTime = maxLastUpdatedTime;
		this.minLastUpdatedTime = minLastUpdatedTime;
		this.agentIds = agentIds;
		this.brandId = brandId;
		this.maxETTR = maxETTR;
		this.convStates = convStates;
	}

	@Override
	public void fillBody(JSONObject json) throws JSONException {
		// -1 marks an unset bound and is sent as JSON null. For example, minLastUpdatedTime -1
		// gives "minLastUpdatedTime": null, while 1000 is sent as 1000.
		body.put("maxLastUpdatedTime", maxLastUpdatedTime == -1 ? JSONObject.NULL : maxLastUpdatedTime);
		body.put("minLastUpdatedTime", minLastUpdatedTime == -1 ? JSONObject.NULL : minLastUpdatedTime);
		JSONArray tempAgentIds = new JSONArray();
		// agentIds must be non-null, or the for-each loop throws NullPointerException. An empty
		// array sends [].
		for (String agentId : agentIds) {
			tempAgentIds.put(agentId);
		}
		body.put("agentIds", tempAgentIds);
		body.put("consumerId", consumerId);
		body.put("brandId", brandId);
		// Any maxETTR of zero or below is sent as null. For example, 0 gives null and 30 gives 30.
		body.put("maxETTR", maxETTR <= 0 ? JSONObject.NULL : maxETTR);
		JSONArray tempConvStates = new JSONArray();
		for (String convState : convStates) {
			tempConvStates.put(convState);
		}
		// The same state array is sent under both "convState" and "stage".
		body.put("convState", tempConvStates);
		body.put("stage", tempConvStates);
		json.put("body", body);
	}

	@Override
	public String getType() {
		return "cqm.SubscribeExConversations";
	}

	public static class SubscribeExConversationsResponse extends BaseResponse {

		public SubscriptionData data = new SubscriptionData();

		public SubscribeExConversationsResponse(JSONObject json) throws JSONException {
			super(json);
			JSONObject body = json.getJSONObject("body");
			this.data.subscriptionId = body.getString("subscriptionId");
			// An empty subscriptionId is rejected as a JSONException, just as a missing one is.
			if(TextUtils.isEmpty(this.data.subscriptionId)) throw new JSONException("no subscription id");
		}

		public Object getData() {
			return data;
		}

		public static class SubscriptionData {
			public String subscriptionId;
		}
	}
}
