package app.state;

import prefs2.PrefsStore;

/**
 * A basic state store which keeps the default behavior of {@link StateStore}
 */
public class BasicStateStore extends StateStore {

    /**
     * Constructor
     *
     * @param prefsStore the preference store that this store can use to save/load its state
     */
    public BasicStateStore(PrefsStore prefsStore) {
        super(prefsStore);
    }
}
