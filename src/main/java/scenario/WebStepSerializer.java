/*
 * Converts a web step configuration to and from a JSON string of the form {step_type: 12, step:
 * {...}}, delegating triggers, filters and GPS to their serializers. deserialize reads only the
 * inner step object and ignores step_type.
 */
package scenario;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TriggerSerializer;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.WebStepConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class WebStepSerializer implements StepSerializer<WebStepConfig>
{

	@Override
	public WebStepConfig deserialize(String in)
	{
		try {
			// Strict getters make any missing or wrongly typed key throw JSONException, which is
			// logged before null is returned.
			JSONObject object = new JSONObject(in).getJSONObject("step");
			// roaming_mode is stored as the enum ordinal, so the constant order of RoamingMode
			// must stay fixed; an out-of-range number throws ArrayIndexOutOfBoundsException, which
			// is not caught here.
			return new WebStepConfig(
					object.getBoolean("user_activity"),					
					object.getBoolean("wifi_mode"),
					new TriggerSerializer().deserialize(object.getJSONArray("step_triggers")),
					new NetworkGenerationSerializer().deserialize(object.getJSONArray("step_filters")),
					new GpsConfigSerializer().fromJson(object.getJSONObject("gps")),		
					object.getString("url"),					
					object.getInt("timeout"),
					RoamingMode.values()[object.getInt("roaming_mode")]);
		} catch (JSONException e) {
			LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
		}
		return null;
	}

	@Override
	public String serialize(WebStepConfig in)
	{
		JSONObject object = new JSONObject();
		JSONObject step = new JSONObject();
		// On a failed put the partial result is still returned, and step only joins object at the
		// last put.
		try {
			object.put("step_type", 12);
			step.put("user_activity", in.isMustByPassUserActivity());
			step.put("wifi_mode", in.isWiFiModeEnabled());
			step.put("step_triggers", new TriggerSerializer().serialize(in.getTriggers()));
			step.put("step_filters", new NetworkGenerationSerializer().serialize(in.getFilters()));
			// The GPS string is parsed into a JSONObject so it nests as an object, not as quoted
			// text.
			step.put("gps", new JSONObject(new GpsConfigSerializer().toJsonString(in.getGps())));			
			step.put("url", in.getUrl());
			step.put("timeout", in.getTimeOut());
			step.put("roaming_mode", in.getRoamingMode().ordinal());			
			object.put("step", step);			
		} catch (JSONException e) {
			LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
		}
		return object.toString();
	}	

}
