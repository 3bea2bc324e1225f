package simsink;

import app.sim2.SimKey;
import mapping.PairMapper;

/**
 * Takes the MCC (the first three digits) out of an operator code (MCC then MNC).
 */
public class StringFilter implements PairMapper<SimKey, String, String> {

    @Override
    public String map(SimKey key, String raw) {
        return raw.length() >= 3 ? raw.substring(0, 3) : null;
    }
}
