/*
 * Tracks which questionnaires have follow-up counters and keeps that data in a JSON file store.
 * The lock and the cached wrapper are static, so every instance shares one in-memory copy and one
 * lock for reading, saving and resetting. addQuestionnaire and mergeQuestionnaires add counters
 * for unseen questionnaire ids to the wrapper they are given, changing it in place and returning
 * that same object, without taking the lock. A caller typically obtains the wrapper from
 * getCounter, merges entries into it, and passes it to saveCounter.
 */
package eldatix;

import com.v3d.zalveren.internal.services.event.questionnaire.followup.FollowUpEldaTix;
import com.v3d.zalveren.internal.services.event.questionnaire.followup.FollowUpEldaTixWrapper;
import com.v3d.zalveren.internal.services.netstat.JsonFileStore;

import app.log.LogHelper;
import cell.CellInfo2;
import vallelix.config.state.EntryListState;
import java.io.IOException;

public class FileStore {
    public final JsonFileStore<FollowUpEldaTixWrapper> store;
    public static final Object lock = new Object();
    public static FollowUpEldaTixWrapper cachedWrapper;

    public FileStore(JsonFileStore<FollowUpEldaTixWrapper> newStore) {
        store = newStore;
    }

    public FollowUpEldaTixWrapper addQuestionnaire(CellInfo2 questionnaire, FollowUpEldaTixWrapper wrapper) {
        // The questionnaire's id is read from getTechnology(); a new counter is added only when no
        // existing item has that id, so calling this twice for one questionnaire leaves a single
        // entry.
        int eventId = questionnaire.getTechnology();
        boolean exists = false;
        for (FollowUpEldaTix item : wrapper.getFollowUpEldaTixList()) {
            if (item.getEldaTixIdentifier() == eventId) {
                exists = true;
            }
        }
        if (!exists) {
            wrapper.addFollowUpEldaTix(eventId);
        }
        return wrapper;
    }

    public FollowUpEldaTixWrapper mergeQuestionnaires(EntryListState newData, FollowUpEldaTixWrapper oldData) {
        // Each incoming entry is matched against the existing counters by id; counters already
        // present, with their answered state and display history, are kept untouched.
        for (CellInfo2 entry : newData.getEntries()) {
            boolean exists = false;
            for (FollowUpEldaTix item : oldData.getFollowUpEldaTixList()) {
                if (item.getEldaTixIdentifier() == entry.getTechnology()) {
                    exists = true;
                }
            }
            if (!exists) {
                oldData.addFollowUpEldaTix(entry.getTechnology());
            }
        }

        LogHelper.info("ACME-EQ-EVENT-QUEST", "mergeFollowUpEventQuestionnairesCounter()");
        // The log loop runs over the merged list, so it reports new and old counters alike.
        for (FollowUpEldaTix item : oldData.getFollowUpEldaTixList()) {
            LogHelper.info("ACME-EQ-EVENT-QUEST",
                    "follow up : Id " + item.getEldaTixIdentifier()
                            + ", is answered " + item.isAnswered()
                            + ", history size " + item.getSurveyDatePresented().size());
        }

        return oldData;
    }

    /**
     * A null wrapper writes nothing; a write failure is logged and swallowed, and the cached
     * wrapper is not changed by saving.
     */
    public void saveCounter(FollowUpEldaTixWrapper wrapper) {
        synchronized (lock) {
            if (wrapper != null) {
                try {
                    store.write(wrapper);
                } catch (IOException err) {
                    LogHelper.error(
                            "ACME-EQ-EVENT-QUEST",
                            "Failed to persist Event questionnaires counter data");
                }
            }
        }
    }

    public boolean resetCounter() {
        synchronized (lock) {
            // The cache is replaced with an empty wrapper only when the file is actually deleted;
            // on failure both the file and the cache stay as they were and false is returned.
            if (store.delete()) {
                cachedWrapper = new FollowUpEldaTixWrapper();
                return true;
            } else {
                return false;
            }
        }
    }

    public FollowUpEldaTixWrapper getCounter() {
        synchronized (lock) {
            // The file is read only on the first call; after that the cached object is returned,
            // including an empty wrapper created after a failed or empty read, so a failed read is
            // not retried.
            if (cachedWrapper == null) {
                try {
                    cachedWrapper = store.read(FollowUpEldaTixWrapper.class);

                } catch (IOException err) {
                    LogHelper.error(
                            "ACME-EQ-EVENT-QUEST",
                            "Failed to load Event Questionnaires counter persisted data");
                    cachedWrapper = new FollowUpEldaTixWrapper();
                }
                // nothing was read: start with an empty wrapper
                if(cachedWrapper == null){
                    cachedWrapper = new FollowUpEldaTixWrapper();
                }
            }
            return cachedWrapper;
        }
    }
}
