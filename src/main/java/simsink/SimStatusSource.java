package simsink;

import android.telephony.TelephonyManager;

import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;

import app.sim2.SimKey;
import mapping.PairMapper;

/**
 * Turns a SIM state of TelephonyManager into the engine's SIM status.
 */
public class SimStatusSource implements PairMapper<SimKey, Integer, EQSimStatus> {

    @Override
    public EQSimStatus map(SimKey key, Integer raw) {
        switch (raw) {
            case TelephonyManager.SIM_STATE_ABSENT:
                return EQSimStatus.ABSENT;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                return EQSimStatus.PIN_REQUIRE;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                return EQSimStatus.PUK_REQUIRE;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return EQSimStatus.NETWORK_LOCKED;
            case TelephonyManager.SIM_STATE_READY:
                return EQSimStatus.READY;
            default:
                return EQSimStatus.UNKNOWN;
        }
    }
}
