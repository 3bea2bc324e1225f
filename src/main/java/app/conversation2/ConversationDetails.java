/*
 * Extends the conversation-history model with optional fields read from the same JSON: a metadata
 * timestamp, a ttr block, a delay deadline, a brand id and a manual ETTR value. The parent
 * constructor runs first, so inherited fields such as stage and dialogs are set before this class
 * reads them. Missing numeric keys become -1 and missing objects leave their fields null.
 */
package app.conversation2;

import com.evdedex.api.exception.BadConversationException;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.profile.DialogManager;

public class ConversationDetails extends com.evdedex.api.response.model.ConversationHistoryDetails {

    public long metaDataLastUpdateTs;

    public TtrInfo ttr;

    public ConversationDeadline delay;

    public String brandId;

    public long manualEttr;

    public ConversationDetails(JSONObject conversationJson, String conversationId) throws JSONException, BadConversationException {

        super(conversationJson, conversationId);

        this.metaDataLastUpdateTs = conversationJson.optLong("metaDataLastUpdateTs", -1);

        // Must follow super(), because stage is only populated by the parent constructor.
        DialogManager.setMultiDialogSupport(this.stage != null);

        this.ttr = null;
        JSONObject ttrJson = conversationJson.optJSONObject("ttr");
        if (ttrJson != null) {
            this.ttr = new TtrInfo(ttrJson);
        }

        this.delay = null;
        JSONObject delayJson = conversationJson.optJSONObject("delay");
        if (delayJson != null) {
            this.delay = new ConversationDeadline(delayJson);
        }

        // optString with no fallback yields an empty string, not null, when brandId is absent.
        this.brandId = conversationJson.optString("brandId");

        this.manualEttr = conversationJson.optLong("manualETTR", -1);
    }


    @Override
    public String toString() {
        return Arrays.toString(this.dialogs);
    }
}
