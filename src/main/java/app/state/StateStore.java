package app.state;

import campaign.CampaignState;
import prefs2.PrefsStore;

/**
 * A state storage provides the services to load and store campaign state.
 */
public abstract class StateStore {

    /**
     * The preference store that this store can use to save/load its state
     */
    public PrefsStore store;

    /**
     * Constructor
     *
     * @param store the preference store used to access the saved state from
     */
    public StateStore(PrefsStore store) {
        this.store = store;
    }

    /**
     * Default state for any campaign with nothing saved; subclasses build on it.
     */
    public synchronized CampaignState loadState(int campaign) {
        // Default state
        return new CampaignState();
    }

    /**
     * Save the campaign state given to the store for further restoration by the campaign identifier
     *
     * @param state the campaign state
     * @return true if the state was successfully saved, false otherwise
     */
    public synchronized boolean saveState(CampaignState state) {
        // Nothing to save, everything is good
        return true;
    }
}
