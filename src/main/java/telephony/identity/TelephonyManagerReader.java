package telephony.identity;

import app.sim2.SimKey;
import mapping.Mapper;

/**
 * Reads one attribute of a SIM from the telephony services.
 */
public abstract class TelephonyManagerReader<O> implements Mapper<SimKey, O> {

    @Override
    public abstract O read(SimKey simKey);
}
