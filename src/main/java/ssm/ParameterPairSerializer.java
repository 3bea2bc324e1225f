package ssm;

import app.log.LogHelper;
import app.util.result.Pair2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialize one step parameter (a key and its value) into a JsonObject and back
 */
public class ParameterPairSerializer {

    private static final String KEY = "key";
    private static final String VALUE = "value";

    /**
     * A key that fails is logged, and the partly filled object is still returned.
     */
    public JSONObject toJson(Pair2<String, String> pair) {
        JSONObject o = new JSONObject();
        try {
            o.put(KEY, pair.first);
            o.put(VALUE, pair.second);
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return o;
    }

    /**
     * Null when the key or the value is missing.
     */
    public Pair2<String, String> fromJson(JSONObject o) {
        try {
            return new Pair2<>(o.getString(KEY), o.getString(VALUE));
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return null;
    }
}
