/*
 * Holds one dialog of a conversation, built from dialog JSON, from JSON plus a conversation id,
 * from a conversation's own data when it has no dialogs, or by copying a Dialog2. The JSON
 * constructors parse participants, metadata, close reason, timestamps, type, channel and state
 * with defaults for missing keys, and the id-taking constructor then fills convId and dialogId
 * from each other. The open flag mirrors state, so state changes should go through setState.
 * Static helpers pick a conversation's first dialog id or supply a non-empty dialogs array.
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import app.logging.Logger2;

import com.evdedex.api.response.types.CloseReason;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.DialogType;
import com.evdedex.infra.errors.ErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.profile.CobrowseSession;
import app.profile.ConversationData;
import app.profile.Dialog2;

public class DialogData extends MultiDialog {

    public String convId;
    public String dialogId;
    public String conversationKey;

    /**
     * Participant ids.
     * @deprecated use {@link #participantsDetails}
     */
    @Deprecated
    public String[] participantIds;
    public CobrowseSession metaData;
    public long metaDataLastUpdateTs;
    public String closedCause;
    public DialogType dialogType;
    public CloseReason closedBy;
    public Participants participantsDetails;
    public DialogState state;
    /**
     * True only when state is OPEN; kept in step by setState and the constructors.
     */
    public boolean open;

    public long creationTs;
    public long endTs;

    public DialogData(JSONObject json) {
        super(json);
        JSONArray participantsIds = json.optJSONArray("participants");
        if (participantsIds == null) {
            participantsIds = new JSONArray();
        }
        // The array length follows the JSON, and empty entries stay null rather than being
        // removed, e.g. ["a","","b"] gives {"a", null, "b"}.
        participantIds = new String[participantsIds.length()];
        for (int i = 0; i < participantsIds.length(); i++) {
            String participantId = participantsIds.optString(i);
            if (!TextUtils.isEmpty(participantId)) {
                this.participantIds[i] = participantId;
            }
        }

        parseParticipantsDetails(json);

        JSONObject metaDataJson = json.optJSONObject("metaData");
        if (metaDataJson != null) {
            metaData = new CobrowseSession(metaDataJson);
        }
        dialogId = json.optString("dialogId");
        // An absent or empty closedBy becomes SYSTEM, so this constructor never leaves closedBy
        // null.
        closedBy = CloseReason.parse(json.optString("closedBy"));
        creationTs = json.optLong("creationTs", -1);
        metaDataLastUpdateTs = json.optLong("metaDataLastUpdateTs", -1);
        endTs = json.optLong("endTs", -1);
        closedCause = json.optString("closedCause");
        dialogType = DialogType.parse(json.optString("dialogType"));
        // channelType is not declared in this class, so it is the field inherited from
        // MultiDialog.
        channelType = ChannelType.parse(json.optString("channelType"));
        state = DialogState.parse(json.optString("state"));
        open = state == DialogState.OPEN;
    }

    /**
     * Falls back to the conversation id when there are no dialogs or the first slot is null;
     * otherwise the first dialog's id is returned as it is, even if empty.
     */
    public static String firstDialogId(ConversationData data) {
        DialogData[] dialogs = data.dialogs;
        return (dialogs != null && dialogs.length > 0 && dialogs[0] != null) ?
                dialogs[0].dialogId :
                data.conversationId;
    }

    /**
     * Returns the dialogs array of the conversation data, or a new one created from the
     * conversation's data if it is missing or empty.
     */
    public static DialogData[] ensureDialogs(ConversationData data) {
        // The fallback array is only returned and data.dialogs is not updated, so each call on
        // such data builds a new DialogData.
        DialogData[] dialogs = data.dialogs;
        if (dialogs == null || dialogs.length == 0) {
            if (dialogs == null) {
                Logger2.INSTANCE.error("DialogData", ErrorCode.ERR_0000005E,
                        "Missing dialogs array! Creating a new one from the conversation's data.");
            } else {
                Logger2.INSTANCE.error("DialogData", ErrorCode.ERR_0000005F,
                        "Dialogs array is empty! " +
                                "Creating a new one from the conversation's data.");
            }

            dialogs = new DialogData[]{ new DialogData(data) };
        }
        return dialogs;
    }

    /**
     * Groups ids by role first, so ids sharing a role are added as one list in JSON order, e.g.
     * two entries with one role and ids a then c become [a, c]. Roles are uppercased before
     * parsing; entries that are not objects, have an empty id or a role parsing to null are
     * skipped, and roles are added in HashMap order. A missing or empty array only logs an error
     * and leaves participantsDetails unset.
     */
    public final void parseParticipantsDetails(JSONObject json) {
        JSONArray participantsDetail = json.optJSONArray("participantsDetails");
        if (participantsDetail != null && participantsDetail.length() > 0) {
            participantsDetails = new Participants();
            Map<Participants.ParticipantRole, ArrayList<String>> participants = new HashMap<>();
            for (int i = 0; i < participantsDetail.length(); i++) {
                JSONObject jsonObject = participantsDetail.optJSONObject(i);
                if (jsonObject != null) {
                    String id = jsonObject.optString("id");
                    String role = jsonObject.optString("role").toUpperCase();
                    if (!TextUtils.isEmpty(id)) {
                        Participants.ParticipantRole roleEnum = Participants.ParticipantRole.parse(role);
                        if (roleEnum != null) {
                            if (participants.get(roleEnum) == null) {
                                participants.put(roleEnum, new ArrayList<>());
                            }
                            participants.get(roleEnum).add(id);
                        }
                    }
                }
            }
            for (Participants.ParticipantRole participantRole : participants.keySet()) {
                participantsDetails.addParticipantList(participants.get(participantRole), participantRole);
            }
        } else {
            Logger2.INSTANCE.error("DialogData", ErrorCode.ERR_0000005D,
                    "The 'participantsDetails' is empty / missing, is the server's " +
                            "version too old?");
        }
    }

    /**
     * Use this instead of assigning state directly, because it also recomputes open.
     */
    public void setState(DialogState state) {
        this.state = state;
        open = state == DialogState.OPEN;
    }

    /**
     * Builds a single MAIN messaging dialog from conversation-level data. The empty JSON object
     * leaves dialogId empty, so the id-taking constructor sets it to the conversation id, and
     * parseParticipantsDetails logs its missing-details error on every call. Participants, close
     * reason and state are then copied from convData.
     */
    @Deprecated
    public DialogData(ConversationData convData) {
        this(new JSONObject(), convData.conversationId);
        this.participantIds = convData.participants.getParticipantIds();
        this.participantsDetails = convData.participants;

        dialogType = DialogType.MAIN;
        channelType = ChannelType.MESSAGING;
        closedBy = convData.closeReason;
        setState(DialogState.parse(convData.state));
        conversationKey = convData.getParticipantId();
    }

    /**
     * convId is taken from the argument, then the JSON convId key, then the parsed dialogId; e.g.
     * a null argument with JSON {"dialogId":"d1"} and no convId gives "d1". An empty dialogId then
     * takes convId, so both stay empty only when every source is empty.
     */
    public DialogData(JSONObject jsonObject, String convId) {
        this(jsonObject);
        if (TextUtils.isEmpty(convId)) {
            convId = jsonObject.optString("convId");
            if (TextUtils.isEmpty(convId)) {
                convId = dialogId;
            }
        }
        this.convId = convId;

        if (TextUtils.isEmpty(this.dialogId)) {
            // Without a dialog id, the conversation id is used as the dialog id.
            this.dialogId = this.convId;
        }
    }

    /**
     * Copies fields from a Dialog2 without parsing JSON; fields not copied keep Java defaults, so
     * metaData and closedCause are null and metaDataLastUpdateTs is 0 rather than -1.
     */
    public DialogData(Dialog2 dialog) {
        this.conversationKey = dialog.getConversationKey();
        this.participantsDetails = dialog.getParticipants();
        this.participantIds = this.participantsDetails.getParticipantIds();
        this.channelType = dialog.getChannelType();
        this.dialogType = dialog.getDialogType();
        this.convId = dialog.getConversationId();
        this.dialogId = dialog.getDialogId();
        this.closedBy = dialog.getCloseReason();
        this.endTs = dialog.getEndTs();
        this.creationTs = dialog.getCreationTs();

        this.state = dialog.getState();
        this.open = (state == DialogState.OPEN);
    }

    @Override
    public String toString() {
        return "{ " +
                "dialogId: " + dialogId +
                ", creationTs: " + creationTs +
                ", endTs: " + endTs +
                " }";
    }
}
