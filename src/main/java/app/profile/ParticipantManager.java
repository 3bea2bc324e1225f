package app.profile;

import android.database.Cursor;
import android.text.TextUtils;

import com.evdedex.infra.Infra;
import com.evdedex.infra.controller.DBEncryptionService;
import com.evdedex.infra.managers.ConsumerManager;

import java.util.HashMap;
import java.util.Map;

import consumer.Consumer;
import database.DbTask;
import database.DbThread;
import database.TableModel;
import profile.Participant;

/**
 * Keeps the participants of the conversations (agents, bots, the consumer) in memory and in the
 * "users" table.
 */
public class ParticipantManager extends TableModel {

    private final Map<String, Participant> participants = new HashMap<>();

    public ParticipantManager() {
        super("users");
    }

    /** Stores the participant (replacing the one of the same id). */
    public void addParticipant(Participant participant) {
        if (participant == null || TextUtils.isEmpty(participant.getId())) {
            return;
        }
        synchronized (participants) {
            participants.put(participant.getId(), participant);
        }
        DbThread.post(() -> getDatabase().insertOrUpdate(
                participant.toContentValues(DBEncryptionService.getEncryptionVersion()),
                participant.toContentValues(DBEncryptionService.getEncryptionVersion()),
                "originatorId = ?", new String[]{participant.getId()}));
    }

    /** The participant of the given id, from memory or from the table; null when unknown. */
    public DbTask<Participant> loadParticipantAsync(String participantId) {
        return new DbTask<>(() -> loadParticipant(participantId));
    }

    public Participant loadParticipant(String participantId) {
        if (TextUtils.isEmpty(participantId)) {
            return null;
        }
        synchronized (participants) {
            Participant cached = participants.get(participantId);
            if (cached != null) {
                return cached;
            }
        }
        Cursor cursor = getDatabase().query(null, "originatorId = ?", new String[]{participantId}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Participant participant = new Participant(cursor);
            synchronized (participants) {
                participants.put(participantId, participant);
            }
            return participant;
        } finally {
            cursor.close();
        }
    }

    /** The name to show for the agent of the given id: nickname, else first name; null when unknown. */
    public String getAgentName(String agentId) {
        Participant participant;
        synchronized (participants) {
            participant = participants.get(agentId);
        }
        if (participant == null) {
            return null;
        }
        return TextUtils.isEmpty(participant.getNickname()) ? participant.getFirstName() : participant.getNickname();
    }

    /** The id of the signed-in consumer of the brand, or null before authentication. */
    public String getConsumerId(String brandId) {
        ConsumerManager consumerManager = Infra.instance.getConsumerManager();
        Consumer consumer = consumerManager == null ? null : consumerManager.getConsumer();
        if (consumer == null) {
            return null;
        }
        if (brandId != null && consumer.getBrandId() != null && !brandId.equals(consumer.getBrandId())) {
            return null;
        }
        return consumer.getConsumerId();
    }

    /** Forgets the participants kept in memory. */
    public void clear() {
        synchronized (participants) {
            participants.clear();
        }
    }

    /** Removes the stored participants of the brand, but the signed-in user's own row. */
    public void clearForBrand(String brandId, String userId) {
        clear();
        DbThread.post(() -> getDatabase().delete("brandId = ? AND originatorId != ?",
                new String[]{brandId, userId == null ? "" : userId}));
    }
}
