package extractor;

import app.sim2.SimKey;

/**
 * Reads one value of a SIM.
 *
 * @param <T> type of the value
 */
public interface Extractor<T> {

    T extract(SimKey key);
}
