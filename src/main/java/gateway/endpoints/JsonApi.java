package gateway.endpoints;

import app.gateway.model.BboxItem;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

/**
 * GET endpoint of the gateway's JSON API. The gateway answers either an object or an array
 * holding one object; the object named by {@code root} is handed to {@link #parse(JSONObject)}.
 * An unreadable body or a missing object gives null.
 */
abstract class JsonApi<T extends BboxItem> extends GatewayAPI<T> {

    private final String root;

    JsonApi(String endpoint, String root) {
        super(endpoint, Method.GET);
        this.root = root;
    }

    @Override
    public T parseResponse(Response response) {
        try {
            String body = response.body().string().trim();
            JSONObject json = body.startsWith("[") ? new JSONArray(body).optJSONObject(0) : new JSONObject(body);
            JSONObject content = json == null ? null : json.optJSONObject(root);
            return content == null ? null : parse(content);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    abstract T parse(JSONObject json) throws JSONException;

    static String optText(JSONObject json, String name) {
        String value = json.optString(name, null);
        return value == null || value.isEmpty() ? null : value;
    }
}
