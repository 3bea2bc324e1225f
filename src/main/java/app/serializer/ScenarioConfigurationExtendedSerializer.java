/*
 * Converts a ConfigurationUpdateTask to and from JSON. Each getter is written under a fixed key,
 * and the same keys are read back in constructor order. Transition groups pass one by one through
 * TransitionSerializer and are stored as a JSON array. On read, the transitions key is optional
 * and every other key is required. A JSON or URL error is logged, and a default task is returned
 * instead of null.
 */
package app.serializer;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;

import app.log.LogHelper;
import app.ssm.serialization.TransitionSerializer;
import app.task2.ConfigurationUpdateTask;
import vallelix.session.model.ItemGroup;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scenario configuration serialisation utility
 *
 */
public class ScenarioConfigurationExtendedSerializer
{
    public String toJson(ConfigurationUpdateTask task){
        JSONObject result = new JSONObject();
        try {
            result.put("enabled", task.isEnabled());
            // The keys do not match the getter names: interval holds getId, version holds
            // getTimestamp, scenario_id holds getRetryCount, and so on. fromJson relies on this
            // exact pairing, so a change here must be mirrored there.
            result.put("interval", task.getId());
            result.put("folder", task.getDescription());
            result.put("portal_url", task.getUrl().toExternalForm());

            result.put("transitions", task.getEntries());
            result.put("version", task.getTimestamp());

            result.put("scenario_id", task.getRetryCount());
            result.put("log_level", task.getTimeout());
            result.put("license_active", task.isSilent());
            result.put("force_http", task.isVisible());

            result.put("wifi_only", task.isRetryable());
            result.put("group_id", task.getPriority());
            // Enums are written as ordinals, so the order of their constants is part of the stored
            // format.
            result.put("cluster_status", task.getClusterStatus().ordinal());

            result.put("default_configuration_version", task.getAttempts());
            result.put("roaming_mode", task.getRoamingMode().ordinal());

            // Each entry is serialized on its own, and this array is what the transitions key
            // holds in the output.
            JSONArray array = new JSONArray();
            for (ItemGroup itemGroup : task.getEntries())
                array.put(new TransitionSerializer().serialize(itemGroup));
            result.put("transitions", array);
        } catch (JSONException e) {
            LogHelper.warn("TaskEntitySerializer", e.getMessage());
        }
        return result.toString();
    }

    public ConfigurationUpdateTask fromJson(String json) {
        ConfigurationUpdateTask task = null;

        try {
            JSONObject jsonObject = new JSONObject(json);

            List<ItemGroup> transitions = new ArrayList<>();
            // A missing transitions key, or one that is not an array, leaves the list empty, so
            // "transitions": {} yields no groups.
            if (jsonObject.has("transitions")) {
                if (jsonObject.get("transitions") instanceof JSONArray) {
                    JSONArray array = (JSONArray) (jsonObject.get("transitions"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        transitions.add(new TransitionSerializer().deserialize(object));
                    }
                }
            }

            // A missing key throws JSONException, and an unparsable portal_url throws
            // MalformedURLException. An out-of-range enum ordinal raises
            // ArrayIndexOutOfBoundsException, which neither handler catches.
            task = new ConfigurationUpdateTask(jsonObject.getBoolean("enabled"),
                    jsonObject.getInt("interval"),
                    jsonObject.getString("folder"),
                    new URL(jsonObject.getString("portal_url")),
                    transitions,
                    jsonObject.getInt("version"),

                    jsonObject.getInt("scenario_id"),
                    jsonObject.getInt("log_level"),
                    jsonObject.getBoolean("license_active"),
                    jsonObject.getBoolean("force_http"),
                    jsonObject.getBoolean("wifi_only"),
                    jsonObject.getInt("group_id"),
                    ClusterStatus.values()[jsonObject.getInt("cluster_status")],
                    jsonObject.getInt("default_configuration_version"),
                    RoamingMode.values()[jsonObject.getInt("roaming_mode")]
            );
        } catch (JSONException e) {
            LogHelper.warn("TaskEntitySerializer", e.getMessage());
        } catch (MalformedURLException e) {
            LogHelper.warn("TaskEntitySerializer", e.getMessage());
        }

        // Still null after either handler, so a parse failure yields a default task rather than
        // null.
        if (task == null)
            task = new ConfigurationUpdateTask();

        return task;
    }
}
