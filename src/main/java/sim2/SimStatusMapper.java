/*
 * Maps the radio library's SimStatus to EQSimStatus one to one for five states and maps every
 * other value to UNKNOWN.
 */
package sim2;

import com.v3d.android.library.radio.sim.SimStatus;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;

public class SimStatusMapper {
    public static EQSimStatus toEqStatus(SimStatus status) {
        // A null status throws NullPointerException at this enum switch.
        switch (status) {
            case READY: return EQSimStatus.READY;
            case PIN_REQUIRE: return EQSimStatus.PIN_REQUIRE;
            case ABSENT: return EQSimStatus.ABSENT;
            case PUK_REQUIRE: return EQSimStatus.PUK_REQUIRE;
            case NETWORK_LOCKED: return EQSimStatus.NETWORK_LOCKED;
            default: return EQSimStatus.UNKNOWN;
        }
    }
}
