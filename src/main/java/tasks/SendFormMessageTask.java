package tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.conversation2.JsonArrayWrapper;
import app.logging.Logger2;
import command.SendMessageCommand;
import core.MessagingManager;
import linkpreview.CsatHelper;

/**
 * Sends a consumer message that answers a form widget (for example a secure file uploader): the
 * text goes out with the widget's details as its metadata.
 */
public class SendFormMessageTask extends SendMessageCommand {

    public SendFormMessageTask(MessagingManager context, String conversationId, String accountId, CsatHelper csatHelper,
                               String formTitle, String previewUrl, String widgetType, String uploaderLabel, String maxSize) {
        super(context, conversationId, accountId, csatHelper, widgetMetadata(formTitle, previewUrl, widgetType, uploaderLabel, maxSize));
    }

    private static JsonArrayWrapper widgetMetadata(String formTitle, String previewUrl, String widgetType, String uploaderLabel,
                                                   String maxSize) {
        JSONObject widget = new JSONObject();
        try {
            widget.put("type", widgetType);
            widget.put("formTitle", formTitle);
            widget.put("previewUrl", previewUrl);
            widget.put("label", uploaderLabel);
            widget.put("maxSize", maxSize);
        } catch (JSONException e) {
            Logger2.instance.warning("SendFormMessageTask", "Could not build the widget metadata: " + e.getMessage());
        }
        return new JsonArrayWrapper(new JSONArray().put(widget));
    }
}
