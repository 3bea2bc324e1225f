package app.request4;

import com.evdedex.infra.errors.ErrorCode;

import app.logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractRequest {

	/**
	 * Shared by subclasses that fill it in fillBody; repeated calls on one instance write into the
	 * same object.
	 */
	public JSONObject body = new JSONObject();

	/**
	 * Builds the envelope {id, type, kind:"req"} and lets the subclass add "body". A JSONException
	 * is logged, not thrown, so a partly filled envelope may still be returned.
	 */
	public String toJsonString(long requestId) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", requestId);
			json.put("type", getType());
			json.put("kind", "req");
			fillBody(json);
		} catch (JSONException e) {
			Logger2.INSTANCE.error("AbstractRequest", ErrorCode.ERR_00000058, "JSON Exception while parsing AbstractRequest!", e);
		}
		return json.toString();
	}

	/**
	 * Typically just creates some JSONObject and calls json.put("body", object)
	 * If no body is needed, just send an empty one.
	 */
	public abstract void fillBody(JSONObject json) throws JSONException;

	public abstract String getType();

}
