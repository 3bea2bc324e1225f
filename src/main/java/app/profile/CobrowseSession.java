package app.profile;

import org.json.JSONObject;

/**
 * A cobrowse (shared screen / call) invitation of a dialog, as the dialog's "metaData" holds it:
 * the session URL, its dialog, whether the agent calls the consumer (incoming) and its state
 * (ringing, established, ended).
 */
public class CobrowseSession {

    public String dialogId;
    public String url;
    public String mode;
    public String state;
    public boolean incoming;

    public CobrowseSession(JSONObject json) {
        dialogId = json.optString("dialogId", null);
        url = json.optString("serviceUrl", json.optString("url", null));
        mode = json.optString("mode");
        state = json.optString("sessionState", json.optString("state"));
        incoming = !"OUTBOUND".equalsIgnoreCase(json.optString("direction", "INBOUND"));
    }

    public boolean isRinging() {
        return "INVITED".equalsIgnoreCase(state) || "RINGING".equalsIgnoreCase(state);
    }

    public boolean isEstablished() {
        return "ACCEPTED".equalsIgnoreCase(state) || "ESTABLISHED".equalsIgnoreCase(state);
    }

    /** The invitation was neither ended nor declined. */
    public boolean isActive() {
        return isRinging() || isEstablished();
    }

    public boolean isIncoming() {
        return incoming;
    }
}
