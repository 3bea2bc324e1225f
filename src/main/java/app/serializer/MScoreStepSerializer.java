/*
 * Converts a ShooterConfig to JSON and back: a host string, a list of target URLs, a
 * string-to-string parameter map, a module number, an optional portal URL and an EQService stored
 * by ordinal. Unlike the task serializers, it tolerates bad list items: a malformed target URL or
 * parameter entry is skipped with a warning. On a top-level failure, deserialize returns null
 * rather than a default object, so callers must handle null.
 */
package app.serializer;

import com.v3d.zalveren.external.EQService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.scoring.ShooterConfig;
import app.util.result.Pair2;
import ssm.ParameterPairSerializer;

public class MScoreStepSerializer {

    public static final String TAG = "MScoreStepConfigSerializer";

    private static final String HOST = "test_url";
    private static final String URL = "portal_url";
    private static final String SCENARIO = "scenario_server";
    private static final String PARAMS = "parameters";
    private static final String MODULE = "module";
    private static final String SERVICE = "service";

    public String serialize(ShooterConfig inputStepConfig) {

        JSONObject jsonObject = new JSONObject();
        JSONArray scenario = new JSONArray();
        JSONArray params = new JSONArray();

        try {

            // Each parameter becomes its own object, with a single parameter field, in the
            // parameters array. Keys and values are cast to String, so the map must hold only
            // strings.
            for (Map.Entry entry : inputStepConfig.getConfigMap().entrySet()) {
                JSONObject pair = new JSONObject();
                pair.put("parameter", new ParameterPairSerializer().toJson(
                                new Pair2<>((String) entry.getKey(), (String) entry.getValue())));
                params.put(pair);
            }

            // Targets are saved in their external string form under scenario_server and read back
            // in the same order.
            for(URL s : inputStepConfig.getTargets()) {
                scenario.put(s.toExternalForm());
            }

            jsonObject.put(HOST, inputStepConfig.getHost());
            jsonObject.put(SCENARIO, scenario);
            jsonObject.put(PARAMS, params);
            jsonObject.put(MODULE, inputStepConfig.getStepId());
            // portal_url is omitted when null; deserialize then reads it back as null.
            if (inputStepConfig.getUrl() != null) {
                jsonObject.put(URL, inputStepConfig.getUrl().toExternalForm());
            }
            jsonObject.put(SERVICE, inputStepConfig.getService().ordinal());

        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }

        return jsonObject.toString();
    }

    public ShooterConfig deserialize(String entry) {

        try {

            JSONObject jsonObject = new JSONObject(entry);

            ArrayList<URL> scenario = new ArrayList<>();
            JSONArray scenarioArray = jsonObject.getJSONArray(SCENARIO);
            for (int i = 0 ; i < scenarioArray.length(); ++i) {
                // A target that is not a string or not a valid URL is logged and dropped, so the
                // rebuilt list can be shorter than the saved one.
                try {
                    scenario.add(new URL(scenarioArray.getString(i)));
                } catch (JSONException e) {
                    LogHelper.warn("SsmStepEntitySerializer", e.getLocalizedMessage());
                } catch (MalformedURLException e) {
                    LogHelper.warn("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }

            HashMap<String, String> params = new HashMap<>();
            JSONArray paramsArray = jsonObject.getJSONArray(PARAMS);
            for (int i = 0 ; i < paramsArray.length(); ++i) {
                try {
                    JSONObject pair = paramsArray.getJSONObject(i);
                    Pair2<String, String> parsedPair = new ParameterPairSerializer().fromJson(pair.getJSONObject("parameter"));
                    if (parsedPair != null) {
                        // A null pair is skipped; if two entries share a name, the later one
                        // overwrites the earlier in the map.
                        params.put(parsedPair.first, parsedPair.second);
                    }
                } catch (JSONException e) {
                    LogHelper.warn("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }

            int serviceInt = jsonObject.getInt(SERVICE);
            // An ordinal at or beyond the number of EQService constants gives a null service
            // instead of failing. With five constants, for example, 5 gives null and 4 gives the
            // last constant.
            EQService service = (EQService.values().length > serviceInt) ? EQService.values()[serviceInt] : null;

            // module defaults to 0 when absent, and isNull treats a missing portal_url the same as
            // a JSON null, so both give a null URL.
            return new ShooterConfig(
                    jsonObject.optString(HOST),
                    jsonObject.isNull(URL) ? null : new java.net.URL(jsonObject.getString(URL)),
                    scenario,
                    jsonObject.optInt(MODULE, 0),
                    service,
                    params
            );

        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return null;
        } catch (MalformedURLException e) {
            LogHelper.warn(TAG, e.getMessage());
            return null;
        }
    }
}
