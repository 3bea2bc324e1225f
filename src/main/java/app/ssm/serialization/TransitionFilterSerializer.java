/*
 * Converts path-info filters to and from a JSON array of objects with the keys type, values,
 * operator and reverse_filter. Reading wraps the whole loop in one try block, so the first
 * malformed element ends the read and only the filters parsed before it are returned. Writing
 * catches errors per element and skips only the failing one. A null array yields an empty list.
 */
package app.ssm.serialization;

import app.log.LogHelper;
import vallelix.session.model.PathInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransitionFilterSerializer {

    public List<PathInfo> deserialize(JSONArray array) {
        List<PathInfo> infos = new ArrayList<PathInfo>();
        if(array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    JSONArray values = o.getJSONArray("values");
                    LinkedList<String> args = new LinkedList<String>();
                    if (values != null) {
                        for (int j = 0; j < values.length(); j++) {
                            // Each value is read with getString, which turns a non-string JSON
                            // value such as a number into its text form.
                            args.add(String.valueOf(values.getString(j)));
                        }
                    }
                    // operator is optional and becomes null when absent; reverse_filter defaults
                    // to false.
                    infos.add(new PathInfo(o.getString("type"), args, o.optString("operator", null), o.optBoolean("reverse_filter", false)));
                }
            } catch (JSONException e) {
                LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
            }
        }
        return infos;
    }

    public JSONArray serialize(List<PathInfo> infos) {
        JSONArray array = new JSONArray();

        for (PathInfo info: infos) {
            try {
                JSONObject o = new JSONObject();
                o.put("type", info.getName());
                JSONArray values = new JSONArray();
                for (String value : info.getSegments()) {
                    values.put(value);
                }
                o.put("values", values);
                // The label is written under operator and the flag under reverse_filter, matching
                // the keys read above. A null label leaves operator out of the object, which the
                // reader then treats as absent.
                o.put("operator",info.getLabel());
                o.put("reverse_filter",info.isFlag());
                array.put(o);
            } catch (JSONException e) {
                LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
            }
        }

        return array;
    }
}
