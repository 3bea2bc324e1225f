package app.state;

import android.content.SharedPreferences;

import campaign.CampaignState;
import prefs2.PrefsStore;

/**
 * A basic implementation to restore and save the state from / to the preferences
 */
public class PreferencesStateStore extends StateStore {

    /**
     * Constructor
     *
     * @param prefsStore the preference store used to access the saved state from
     */
    public PreferencesStateStore(PrefsStore prefsStore) {
        super(prefsStore);
    }

    /**
     * Build a preference key for a given campaign identifier and key
     *
     * @param key        the key (without any prefix)
     * @param identifier the campaign identifier
     * @return the entire key, which is unique for the given parameters
     */
    public final String keyFor(String key, int identifier) {
        // Example: key "retry" with identifier 7 gives "retry_7"; one preference file holds every
        // campaign apart by suffix.
        return key + "_" + identifier;
    }

    @Override
    public CampaignState loadState(int campaign) {
        final String identifierKey = keyFor("identifier", campaign);
        // The identifier key marks a saved state; defaults below cover fields missing from it, the
        // scenario id falling back to the current time.
        if (this.store.contains(identifierKey)) {
            // Loading existing campaign state
            return new CampaignState(
                    this.store.getInt(identifierKey, campaign),
                    this.store.getInt(keyFor("step_index", campaign), 0),
                    this.store.getInt(keyFor("iteration_index", campaign), 1),
                    this.store.getLong(keyFor("scenario_id", campaign), System.currentTimeMillis()),
                    this.store.getLong(keyFor("next_launch", campaign), -1L),
                    this.store.getInt(keyFor("retry", campaign), 0));
        } else {
            // Let the parent class initialize the campaign state
            return super.loadState(campaign);
        }
    }

    /**
     * All six fields are written in one editor and committed together, so a later load sees either
     * all or none of them.
     */
    @Override
    public boolean saveState(CampaignState state) {
        SharedPreferences.Editor editor = this.store.edit();
        // A null editor is reported as a failed save.
        if (editor != null) {
            editor.putInt(keyFor("identifier", state.getIdentifier()), state.getIdentifier());
            editor.putInt(keyFor("step_index", state.getIdentifier()), state.getStepIndex());
            editor.putInt(keyFor("iteration_index", state.getIdentifier()), state.getIterationIndex());
            editor.putLong(keyFor("scenario_id", state.getIdentifier()), state.getScenarioId());
            editor.putLong(keyFor("next_launch", state.getIdentifier()), state.getNextLaunch());
            editor.putInt(keyFor("retry", state.getIdentifier()), state.getRetry());
            // commit writes synchronously and returns whether it succeeded.
            return editor.commit();
        }
        return false;
    }
}
