package simsink;

import app.sim2.SimKey;
import mapping.PairMapper;

/**
 * Takes the MNC (what follows the three digits of the MCC) out of an operator code.
 */
public class StringSource implements PairMapper<SimKey, String, String> {

    @Override
    public String map(SimKey key, String raw) {
        return raw.length() > 3 ? raw.substring(3) : null;
    }
}
