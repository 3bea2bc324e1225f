/*
 * Builds an update to one field of a conversation. Each constructor fills only the members its
 * field needs, and fillBody picks the JSON shape from the field name. Participant changes produce
 * an array of entries; every other field produces one object. Both go under body.conversationField
 * next to conversationId. A field value whose needed member was not set, such as "Stage" built
 * without a state, throws NullPointerException when serialised.
 */
package app.request4;

import com.evdedex.api.response.types.CloseReason;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.CsatStatus;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.TTRType;

import app.profile.ConversationField;
import app.profile.DialogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConversationFieldRequest extends AbstractRequest {

    public String field;
    public String conversationId;
    public ConversationState conversationState;//used by the ConversationStateField and Stage fields
    public int csatRate;
    public int csatResolutionConfirmation;
    public TTRType ttrType;
    public int ttrValue;
    public List<ConversationField> participants;
    public String dialogId;
    public DialogState dialogState;
    public CsatStatus csatStatus;
    public String type;
    public String userId;
    private static final String FIELD = "field";


    public UpdateConversationFieldRequest(String conversationId, String field, ConversationState conversationState) {
        this.conversationId = conversationId;
        this.field = field;
        this.conversationState = conversationState;
    }

    /**
     * csatRate -1 sends a null rate, and csatResolutionConfirmation -1 omits the confirmation; see
     * fillBody.
     */
    public UpdateConversationFieldRequest(String conversationId, String field, int csatRate, int csatResolutionConfirmation, CsatStatus status) {
        this.conversationId = conversationId;
        this.field = field;
        this.csatRate = csatRate;
        this.csatResolutionConfirmation = csatResolutionConfirmation;
        this.csatStatus = status;
    }

    public UpdateConversationFieldRequest(String conversationId, String field, TTRType ttrType, int ttrValue) {
        this.conversationId = conversationId;
        this.field = field;
        this.ttrType = ttrType;
        this.ttrValue = ttrValue;
    }

    public UpdateConversationFieldRequest(String conversationId, String field, ArrayList<ConversationField> participants) {
        this.conversationId = conversationId;
        this.field = field;
        this.participants = participants;
    }

    /**
     * Only this constructor sets type, always to "UPDATE", together with userId and dialog state.
     * userId is stored but fillBody does not write it.
     */
    public UpdateConversationFieldRequest(String dialogId, String conversationId, String field, String userId, DialogState dialogState) {
        this.type = "UPDATE";
        this.userId = userId;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.field = field;
        this.dialogState = dialogState;
    }

    /**
     * Selects "Stage" when multi-dialog is supported and "ConversationStateField" otherwise. Both
     * cases read conversationState.
     */
    public static String getDefaultField() {
        return DialogManager.isMultiDialogSupported() ? "Stage" : "ConversationStateField";
    }

    @Override
    public String getType() {
        return "cm.UpdateConversationField";
    }

    @Override
    public void fillBody(JSONObject json) throws JSONException {
        body.put("conversationId", conversationId);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String field = this.field;
        // field must be non-null, because a switch on a null String throws NullPointerException.
        switch (field) {
            case "ParticipantsChange":
                // participants must be set, which only the list constructor does. Each entry
                // becomes its own object with field ParticipantsChange.
                for (ConversationField conversationField : participants) {
                    JSONObject participantJson = new JSONObject();
                    participantJson.put(FIELD, "ParticipantsChange");
                    participantJson.put("type", conversationField.getType());
                    participantJson.put("userId", conversationField.getUserId());
                    participantJson.put("role", conversationField.getRole());
                    jsonArray.put(participantJson);
                }
                break;
            case "Stage":
                jsonObject.put(FIELD, this.field);
                jsonObject.put("stage", this.conversationState.name());
                break;
            case "DialogChange":
                jsonObject.put(FIELD, this.field);
                final JSONObject dialogObject = new JSONObject();
                dialogObject.put("dialogId", dialogId);
                dialogObject.put("state", dialogState.name());
                // closedBy is added only for CLOSE, and always names the consumer.
                if (dialogState == DialogState.CLOSE) {
                    dialogObject.put("closedBy", CloseReason.CONSUMER.name());
                }
                jsonObject.put("conversationId", conversationId);
                jsonObject.put("type", type);
                jsonObject.put("dialog", dialogObject);
                break;
            case "CSATRate":
                jsonObject.put(FIELD, this.field);
                // Values below 0 omit the confirmation. 1 sends true and any other value of 0 or
                // above sends false; for example, 0 or 2 both give false.
                if (csatResolutionConfirmation > -1)
                    jsonObject.put("csatResolutionConfirmation", csatResolutionConfirmation == 1 ? true : false);
                if (csatRate == -1) jsonObject.put("csatRate", JSONObject.NULL);
                else jsonObject.put("csatRate", csatRate);
                // csatStatus must be non-null for this case.
                jsonObject.put("status", csatStatus.name());
                break;
            case "ConversationStateField":
                jsonObject.put(FIELD, this.field);
                jsonObject.put("conversationState", this.conversationState.name());
                break;
            default:
                // TTRField is handled here. Any unrecognised field leaves the object empty, so
                // conversationField is sent as {}.
                if (field.equals("TTRField")) {
                    jsonObject.put(FIELD, this.field);
                    jsonObject.put("ttrType", this.ttrType.name());
                    jsonObject.put("value", this.ttrValue);
                }
        }

        // The array shape is used only for participant changes.
        if (this.field.equals("ParticipantsChange")) {
            body.put("conversationField", jsonArray);
        } else {
            body.put("conversationField", jsonObject);
        }
        json.put("body", body);
    }
}
