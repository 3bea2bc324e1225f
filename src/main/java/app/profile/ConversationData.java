package app.profile;

import com.evdedex.api.response.model.ConversationHistoryDetails;
import com.evdedex.api.response.model.DialogData;
import com.evdedex.api.response.model.Participants;
import com.evdedex.api.response.types.CloseReason;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.TTRType;
import com.evdedex.messaging.commands.tasks.FetchConversationManager;

import java.util.List;

import app.conversation2.ConversationDetails;
import app.conversation2.ConversationEvent;
import app.conversation2.ConversationSummary;

/**
 * A conversation as a server update (UMS notification or INCA history) describes it, on its way
 * into the conversation and dialog managers. Sorted by start time.
 */
public class ConversationData implements Comparable<ConversationData> {

    public Long requestId;
    public String conversationId;
    public String targetId;
    public String brandId;
    public ConversationState state;
    public TTRType ttrType = TTRType.NORMAL;
    public long ttrMs = -1;
    public long ttrDeadline = -1;
    public long lastModified;
    public long startTimestamp;
    public long endTimestamp = -1;
    public CloseReason closeReason;
    public Participants participants = new Participants();
    public DialogData[] dialogs = new DialogData[0];
    public FetchConversationManager.DATA_SOURCE dataSource = FetchConversationManager.DATA_SOURCE.UMS;

    public ConversationData() {
    }

    /** A conversation of a UMS change notification. */
    public ConversationData(ConversationState state, ConversationEvent event, String brandId) {
        this(event.conversationDetails, brandId);
        this.state = state;
        this.lastModified = event.timestamp;
        ConversationDetails details = event.conversationDetails;
        if (details.ttr != null) {
            this.ttrType = parseTtrType(details.ttr.type);
            this.ttrMs = details.ttr.value;
        }
        if (details.delay != null) {
            this.ttrDeadline = details.delay.tillWhen;
        }
        this.dataSource = FetchConversationManager.DATA_SOURCE.UMS;
    }

    /** A conversation of the INCA history list. */
    public ConversationData(ConversationSummary summary, String brandId) {
        this((ConversationHistoryDetails) summary, brandId);
        this.dataSource = FetchConversationManager.DATA_SOURCE.INCA;
    }

    /** A stored conversation whose given dialogs are fetched again. */
    public ConversationData(String brandId, Conversation conversation, List<Dialog2> dialogsToFetch) {
        this.brandId = brandId;
        this.targetId = conversation.getTargetId();
        this.conversationId = conversation.getConversationId();
        this.state = conversation.getState();
        this.ttrType = conversation.getTtrType();
        this.startTimestamp = conversation.getStartTimestamp();
        this.endTimestamp = conversation.getEndTimestamp();
        this.closeReason = conversation.getCloseReason();
        this.dialogs = new DialogData[dialogsToFetch.size()];
        for (int i = 0; i < dialogs.length; i++) {
            dialogs[i] = new DialogData(dialogsToFetch.get(i));
        }
    }

    private ConversationData(ConversationHistoryDetails details, String brandId) {
        this.brandId = brandId;
        this.targetId = brandId;
        this.conversationId = details.conversationId;
        this.state = details.getState();
        this.startTimestamp = details.startTs;
        this.endTimestamp = details.endTs;
        this.closeReason = details.closeReason;
        if (details.participants != null) {
            this.participants = details.participants;
        }
        if (details.dialogs != null) {
            this.dialogs = details.dialogs;
        }
    }

    private static TTRType parseTtrType(String type) {
        for (TTRType ttr : TTRType.values()) {
            if (ttr.name().equalsIgnoreCase(type)) {
                return ttr;
            }
        }
        return TTRType.NORMAL;
    }

    /** The id of the agent assigned to the conversation, or null. */
    public String getParticipantId() {
        List<String> ids = participants.getIds(Participants.ParticipantRole.ASSIGNED_AGENT);
        if (ids.isEmpty()) {
            ids = participants.getIds(Participants.ParticipantRole.AGENT);
        }
        return ids.isEmpty() ? null : ids.get(0);
    }

    @Override
    public int compareTo(ConversationData other) {
        return Long.compare(startTimestamp, other.startTimestamp);
    }

    @Override
    public String toString() {
        return "ConversationData{" + conversationId + ", " + state + "}";
    }
}
