package listeners;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the actions of a tapped structured content element. Link and navigate actions come
 * with the click's metadata.
 */
public interface ActionListener {

    void onLinkAction(String uri, JSONArray metadata);

    void onNavigateAction(double latitude, double longitude, JSONArray metadata);

    void onPublishTextAction(String text, String id);

    void onDatePickerAction(JSONObject json);
}
