/*
 * Converts a TransitionTask to and from JSON using a fixed key for each getter, and uses
 * TransitionSerializer for each item group in the transitions array. Reading tolerates an absent
 * or non-array transitions value but needs every other key. Both JSON and URL errors are logged,
 * and the reader then returns a default-constructed task.
 */
package app.serializer;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;

import app.log.LogHelper;
import app.ssm.serialization.TransitionSerializer;
import app.task2.TransitionTask;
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
public class ScenarioConfigurationSerializer
{
    public String toJson(TransitionTask task){
        JSONObject result = new JSONObject();
        try {
            result.put("enabled", task.isEnabled());
            // The key names differ from the getters: interval holds getId, folder holds
            // getDescription, log_level holds getTimeout, and so on. The reader passes them back
            // in this same order, so both sides must change together.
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
            // Stored as ordinals, so reordering ClusterStatus or RoamingMode constants changes how
            // saved JSON decodes.
            result.put("cluster_status", task.getClusterStatus().ordinal());

            result.put("default_configuration_version", task.getAttempts());
            result.put("roaming_mode", task.getRoamingMode().ordinal());

            // The array built here, with one serialized entry per ItemGroup, is the transitions
            // value in the output.
            JSONArray array = new JSONArray();
            for (ItemGroup itemGroup : task.getEntries())
                array.put(new TransitionSerializer().serialize(itemGroup));
            result.put("transitions", array);
        } catch (JSONException e) {
            LogHelper.warn("TaskEntitySerializer", e.getMessage());
        }
        return result.toString();
    }

    public TransitionTask fromJson(String json) {
        TransitionTask task = null;

        try {
            JSONObject jsonObject = new JSONObject(json);

            List<ItemGroup> transitions = new ArrayList<>();
            // The transitions list stays empty when the key is absent or holds a non-array value
            // such as a string.
            if (jsonObject.has("transitions")) {
                if (jsonObject.get("transitions") instanceof JSONArray) {
                    JSONArray array = (JSONArray) (jsonObject.get("transitions"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        transitions.add(new TransitionSerializer().deserialize(object));
                    }
                }
            }

            // Missing keys raise JSONException and a bad portal_url raises MalformedURLException,
            // and both leave task null. An enum ordinal past the end of values() throws
            // ArrayIndexOutOfBoundsException, which propagates.
            task = new TransitionTask(jsonObject.getBoolean("enabled"),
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

        // Covers both catch branches, so a failed parse still returns a usable default task.
        if (task == null)
            task = new TransitionTask();

        return task;
    }
}
