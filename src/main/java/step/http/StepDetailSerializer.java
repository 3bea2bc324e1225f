/*
 * Maps one HTTP step detail to and from a flat JSON object. The network norm and direction are
 * stored as enum ordinals, size, timeout, type and socket as ints, and the URL as a string.
 */
package step.http;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import app.log.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class StepDetailSerializer {

    /**
     * Returns null when the text is not valid JSON or any key is missing; an ordinal outside its
     * enum throws instead.
     */
    public HttpStepDetailConfig fromJson(String json) {
        HttpStepDetailConfig entry = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            entry = new HttpStepDetailConfig(
                EQNetworkDetailedGeneration.values()[jsonObject.getInt("network_norm")],
                jsonObject.getInt("size"),
                jsonObject.getInt("timeout"),
                jsonObject.getInt("type"),
                jsonObject.getInt("socket"),
                EQDirection.values()[jsonObject.getInt("direction")],
                jsonObject.getString("url")
            );
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return entry;
    }

    public String toJson(HttpStepDetailConfig entry) {
        JSONObject jsonObject;
        String value = null;
        // A null entry gives null, which HttpStepConfigSerializer uses to skip that detail.
        if (entry != null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("network_norm", entry.getNetworkNorms().ordinal());
                jsonObject.put("size", entry.getSize());
                jsonObject.put("timeout", entry.getTimeOut());
                jsonObject.put("type", entry.getType());
                jsonObject.put("socket", entry.getSocket());
                jsonObject.put("direction", entry.getDirection().ordinal());
                jsonObject.put("url", entry.getUrl());
            } catch (JSONException e) {
                LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
            }
            // Runs even after a failed put, so the string may lack the later keys.
            value = jsonObject.toString();
        }
        return value;
    }
}
