/*
 * Converts a voice step configuration to and from a JSON string of the form {step_type: 11, step:
 * {...}}, handing triggers, filters and GPS to their own serializers. deserialize reads only the
 * inner step object and ignores step_type. Both methods must use the same key names for a round
 * trip to work.
 */
package scenario;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TriggerSerializer;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VoiceStepConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceStepSerializer implements StepSerializer <VoiceStepConfig>
{

	@Override
	public VoiceStepConfig deserialize(String in)
	{
		try {			
			// Every key is read with a strict getter, so a missing or wrongly typed key throws
			// JSONException and the method logs it and returns null.
			JSONObject object = new JSONObject(in).getJSONObject("step");
			// roaming_mode is kept as the enum ordinal, so reordering RoamingMode constants
			// changes what stored numbers mean; an out-of-range number throws
			// ArrayIndexOutOfBoundsException rather than JSONException, so it leaves this method.
			return new VoiceStepConfig(
					object.getBoolean("user_activity"),					
					object.getBoolean("wifi_mode"),
					new TriggerSerializer().deserialize(object.getJSONArray("step_triggers")),
					new NetworkGenerationSerializer().deserialize(object.getJSONArray("step_filters")),
					new GpsConfigSerializer().fromJson(object.getJSONObject("gps")),							
					object.getBoolean("slm_enable"),
					object.getString("phone_number"),
					object.getInt("timeout"),
					object.getInt("extra_time_slm_voice_computation"),
					RoamingMode.values()[object.getInt("roaming_mode")]);
		} catch (JSONException e) {
			LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
		}
		return null;
	}

	@Override
	public String serialize(VoiceStepConfig in)
	{
		JSONObject object = new JSONObject();
		JSONObject step = new JSONObject();
		// If a put fails partway, the warning is logged and the string is still returned; step is
		// attached to object only by the last put, so such a failure yields just the step_type.
		try {
			object.put("step_type", 11);
			step.put("user_activity", in.isMustByPassUserActivity());
			step.put("wifi_mode", in.isWiFiModeEnabled());
			step.put("step_triggers", new TriggerSerializer().serialize(in.getTriggers()));
			step.put("step_filters", new NetworkGenerationSerializer().serialize(in.getFilters()));
			// The GPS serializer gives a string, so it is parsed back into a JSONObject to nest it
			// as an object rather than as quoted text.
			step.put("gps", new JSONObject(new GpsConfigSerializer().toJsonString(in.getGps())));
			step.put("phone_number", in.getPhoneNumber());
			step.put("extra_time_slm_voice_computation", in.getExtraTimeSlmVoiceComputation());
			step.put("timeout", in.getTimeOut());
			step.put("slm_enable", in.isSlmEnable());
			step.put("roaming_mode", in.getRoamingMode().ordinal());			
			object.put("step", step);			
		} catch (JSONException e) {
			LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
		}
		return object.toString();
	}
}
