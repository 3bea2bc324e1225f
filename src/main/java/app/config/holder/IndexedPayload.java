/*
 * Pairs an integer index with a ConfigurationState; both fields are public final, set once by the
 * constructor and exposed through getters.
 */
package app.config.holder;

import app.config3.ConfigurationState;

public class IndexedPayload {

    public final int index;
    public final ConfigurationState payload;

    public IndexedPayload(int index, ConfigurationState payload) {
        this.index = index;
        this.payload = payload;
    }

    public ConfigurationState getPayload() {
        return payload;
    }

    public int getIndex() {
        return index;
    }
}
