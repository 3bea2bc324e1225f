/*
 * Preference store whose clearAll also resets the questionnaire follow-up counter after clearing
 * the stored preferences.
 */
package eldatix;

import prefs2.PrefsStore;

public class JsonEventStore extends PrefsStore {
    public final FileStore counter;

    public JsonEventStore(FileStore eventQuestionnairesCounter) {
        super(null);
        counter = eventQuestionnairesCounter;
    }

    @Override
    public void clearAll() {
        super.clearAll();
        // The boolean result of resetCounter is ignored, so a failed file delete goes unreported.
        counter.resetCounter();
    }

    public FileStore getCounter() {
        return counter;
    }
}
