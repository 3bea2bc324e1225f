/*
 * Parses one conversation history record from JSON into public fields; being abstract, it is only
 * built through a subclass. The constructor checks timestamps, then parses stage and state, CSAT,
 * participants and close reason, and only then checks the conversation id and builds the dialogs.
 * Stage and close reason must already be set when the dialog loop runs, because a dialog with no
 * close reason or state copies them from the conversation. Bad timestamps or an empty id end
 * construction with BadConversationException.
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import app.logging.Logger2;

import com.evdedex.api.exception.BadConversationException;
import com.evdedex.api.response.types.CSAT;
import com.evdedex.api.response.types.CloseReason;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.infra.errors.ErrorCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConversationHistoryDetails {

    public long endTs;
    public long startTs;

    public String conversationId;

    /**
     * @deprecated Duplicate to {@link #stage}
     */
    @Deprecated
    public ConversationState state;

    public ConversationState stage;
    public CSAT csat;
    public CloseReason closeReason;
    public Participants participants;
    public DialogData[] dialogs;

    public ConversationHistoryDetails(JSONObject json, String conversationId) throws JSONException, BadConversationException {
        this.endTs = json.optLong("endTs", -1L);
        this.startTs = json.optLong("startTs", -1L);
        // The id argument wins; when it is null the JSON's convId is used, and optString gives an
        // empty string if that key is absent too.
        if (conversationId == null) {
            conversationId = json.optString("convId");
        }
        this.conversationId = conversationId;

        // An absent timestamp defaults to -1 and passes; only an explicit 0 is rejected.
        if (this.startTs == 0 ||
                this.endTs == 0) {
            throw new BadConversationException("Bad startTs/endTs " + this.startTs + " / " + this.endTs);
        }
        this.parseStage(json);
        this.csat = new CSAT(json);

        JSONArray participantsJSON = json.optJSONArray("participants");
        if (participantsJSON != null) {
            parseParticipants(participantsJSON);
        }

        parseCloseReason(json);

        JSONArray dialogsJson = json.optJSONArray("dialogs");
        if (dialogsJson == null) {
            dialogsJson = new JSONArray();
        }

        // The id check comes after the other fields are parsed, so those parsers still run and may
        // log for a record that is then rejected.
        if (TextUtils.isEmpty(conversationId)) {
            throw new BadConversationException("Empty conversation id");
        }

        this.dialogs = new DialogData[dialogsJson.length()];
        for (int i = 0; i < dialogsJson.length(); i++) {
            DialogData dialog = MultiDialog.fromJson(dialogsJson.getJSONObject(i), conversationId);

            // Dialogs without their own values inherit the conversation's close reason and state
            if (dialog.closedBy == null) {
                dialog.closedBy = this.closeReason;
            }
            if (dialog.state == null) {
                // getState prefers stage over the deprecated state, and the conversion matches by
                // name, e.g. a stage of QUEUED gives DialogState.QUEUED.
                dialog.setState(DialogState.parse(this.getState()));
            }

            this.dialogs[i] = dialog;
        }
    }

    /**
     * Defaults to CONSUMER for a missing, empty or literal "null" value; any other text must match
     * a constant exactly, since valueOf throws IllegalArgumentException, not caught here, for an
     * unknown or differently cased name.
     */
    public final void parseCloseReason(JSONObject json) {
        closeReason = CloseReason.CONSUMER;
        String rawCloseReason = json.optString("closeReason");
        if (rawCloseReason != null && !TextUtils.isEmpty(rawCloseReason) && !rawCloseReason.equals("null")) {
            closeReason = CloseReason.valueOf(rawCloseReason);
        }
    }

    /**
     * Builds a new Participants on each call, replacing any earlier value. Elements are handled
     * one by one: one that is not an object or fails to parse is logged and skipped while the rest
     * are still added, and one whose role maps to null is dropped without a log.
     */
    public final void parseParticipants(JSONArray participantsJSON) {
        participants = new Participants();
        for (int i = 0; i < participantsJSON.length(); i++) {
            try {
                JSONObject participantObj = (JSONObject) participantsJSON.get(i);
                String participantId = participantObj.optString("id");
                String participantRoleName = participantObj.optString("role");
                Participants.ParticipantRole participantRole = Participants.ParticipantRole.getParticipantRole(participantRoleName);
                if (participantRole != null && participantId != null) {
                    participants.addParticipants(new String[]{participantId}, participantRole);
                }
            } catch (Exception e) {
                Logger2.INSTANCE.error("ConversationHistoryDetails", ErrorCode.ERR_00000069, "Failed to parse participants list.", e);
            }
        }
    }

    /**
     * Fills stage and state separately. stage is set only when its key exists, and an unknown name
     * parses to CLOSE. state comes from a non-empty state key, otherwise from stage, otherwise
     * CLOSE; e.g. {"stage":"OPEN"} gives stage OPEN and state OPEN, while {} leaves stage null and
     * state CLOSE.
     */
    public final void parseStage(JSONObject json) {
        if (json.has("stage")) {
            this.stage = ConversationState.parse(json.optString("stage"));
            Logger2.INSTANCE.debug("ConversationHistoryDetails",
                    "This JSON has stage field! JSON: " + json);
        } else {
            Logger2.INSTANCE.error("ConversationHistoryDetails", ErrorCode.ERR_0000006A,
                    "This JSON has NO stage field!");
        }

        String stateValue = json.optString("state");
        if (!TextUtils.isEmpty(stateValue)) {
            // Unlike stage, this uses valueOf, so an unknown or lowercase state name throws
            // IllegalArgumentException out of the constructor.
            this.state = ConversationState.valueOf(stateValue);
        } else {
            Logger2.INSTANCE.error("ConversationHistoryDetails", ErrorCode.ERR_0000006B,
                    "parseStage: JSON does not have 'state' value.");

            if (this.stage != null) {
                this.state = this.stage;
                Logger2.INSTANCE.debug("ConversationHistoryDetails",
                        "parseStage: setting state to stage value (" + this.stage + ")");
            } else {
                Logger2.INSTANCE.info("ConversationHistoryDetails", "parseStage: setting state CLOSE");
                this.state = ConversationState.CLOSE;
            }
        }
    }

    /**
     * @return the stage, or the deprecated {@link #state} if the stage is null
     */
    public ConversationState getState() {
        return stage == null ? state : stage;
    }

}
