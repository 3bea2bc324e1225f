package ssm;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TriggerSerializer;
import app.util.result.Pair2;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ShooterStepConfig;

import scenario.StepSerializer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* Serialize and deserialize StepEntity that contains data for SHOOTER (mscore) steps
*/
public class ShooterStepSerializer implements StepSerializer<ShooterStepConfig> {

	/**
	* Deserialize JSON and return a StepEntity object
	*/
	@Override
	public ShooterStepConfig deserialize(String json)
	{
		ShooterStepConfig ssmStepEntity = null;
		try
		{
			// Any missing required key or bad portal URL aborts the whole parse and returns null.
			JSONObject mainObject = new JSONObject(json);
			JSONObject stepObject = mainObject.getJSONObject("step");
			List<URL> urlList = new ArrayList<>();
			// Malformed server URLs are skipped one by one, so the list may be shorter than the
			// array or empty.
			JSONArray jsonArray = stepObject.getJSONArray("mscore_servers");
			for (int i=0; i<jsonArray.length(); i++)
			{
				try {
					URL u = new URL(jsonArray.getString(i));
					urlList.add(u);
				} catch (JSONException | MalformedURLException e) {
					LogHelper.warn("SsmStepEntitySerializer", e.getLocalizedMessage());
				}
			}

			HashMap<String, String> parametersMap = new HashMap<>();
			// Parameters that fail to parse are skipped; a later duplicate key overwrites an
			// earlier one.
			JSONArray parametersArray = stepObject.getJSONArray("mscore_parameters");
			for(int j=0; j<parametersArray.length(); j++)
			{
				try {
					JSONObject parameterObject = parametersArray.getJSONObject(j);
					JSONObject paramObject = parameterObject.getJSONObject("parameter");
					Pair2<String, String> pair = new ParameterPairSerializer().fromJson(paramObject);
					// A null pair from the parameter serializer is dropped.
					if (pair!=null)
					{
						parametersMap.put(pair.first, pair.second);
					}
				}
				catch (JSONException e)
				{
					LogHelper.warn("SsmStepEntitySerializer", e.getLocalizedMessage());
				}

			}
			// Every field here is required except portal_url, which serialize may omit and which
			// then deserializes to a null URL.
			ssmStepEntity = new ShooterStepConfig(
					stepObject.getBoolean("user_activity"),
					stepObject.getBoolean("wifi_mode"),
					new TriggerSerializer().deserialize(stepObject.getJSONArray("step_triggers")),
					new NetworkGenerationSerializer().deserialize(stepObject.getJSONArray("step_filters")),
					new GpsConfigSerializer().fromJson(stepObject.getJSONObject("gps")),
					urlList,
					parametersMap,
					stepObject.getInt("mscore_module"),
					stepObject.isNull("portal_url") ? null : new URL(stepObject.getString("portal_url")),
					RoamingMode.values()[stepObject.getInt("roaming_mode")],
					stepObject.getInt("campaign_id"));
		}
		catch (JSONException  | MalformedURLException e)
		{
			LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
		}
		// Null when parsing failed.
		return ssmStepEntity;
	}

	/**
	* Serialize the MscoreStepEntity into JSON representation
	*/
	@Override
	public String serialize(ShooterStepConfig object)
	{
		JSONObject mainObject = new JSONObject();
		JSONObject stepObject = new JSONObject();
		JSONArray jsonArrayUrl = new JSONArray();
		JSONArray jsonArray = new JSONArray();
		try {
			for (Map.Entry<String, String> stringStringEntry : object.getParameters().entrySet())
			{
				JSONObject parameterObject = new JSONObject();
				// Each entry is wrapped under a "parameter" key, matching what deserialize reads.
				JSONObject valSerialized = new ParameterPairSerializer().toJson(new Pair2<String, String>(stringStringEntry.getKey(), stringStringEntry.getValue()));
				parameterObject.put("parameter", valSerialized);
				jsonArray.put(parameterObject);
			}

			for (URL url : object.getUrls())
			{
				jsonArrayUrl.put(url.toExternalForm());
			}

			// The step type tag is written on the outer object, not inside "step".
			mainObject.put("step_type", 6);
			stepObject.put("user_activity", object.isMustByPassUserActivity());
			stepObject.put("wifi_mode", object.isWiFiModeEnabled());
			stepObject.put("step_triggers", new TriggerSerializer().serialize(object.getTriggers()));
			stepObject.put("step_filters", new NetworkGenerationSerializer().serialize(object.getFilters()));
			stepObject.put("gps", new JSONObject(new GpsConfigSerializer().toJsonString(object.getGps())));
			// Ordinal must stay in step with the values() lookup in deserialize.
			stepObject.put("roaming_mode", object.getRoamingMode().ordinal());
			stepObject.put("campaign_id", object.getCampaignId());
			stepObject.put("mscore_parameters", jsonArray);
			stepObject.put("mscore_servers", jsonArrayUrl);
			stepObject.put("mscore_module", object.getMscoreModule());
			// A null portal URL is omitted; deserialize reads the missing key back as null.
			if(object.getPortalUrl() != null)
			{
				stepObject.put("portal_url", object.getPortalUrl().toExternalForm());
			}

			mainObject.put("step", stepObject);
		} catch (JSONException e) {
			LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
		}
		// On a JSON error the partially filled object is still returned.
		return mainObject.toString();
	}
}
