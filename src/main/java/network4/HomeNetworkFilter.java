/*
 * Decides whether a network snapshot counts as an active cellular connection on the home network
 * or on national roaming.
 */
package network4;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;

public class HomeNetworkFilter {

    public boolean isMobileNetworkActive(EQLorviNexPart networkInfo) {
        // True only when the technology is neither WIFI nor UNKNOWN and the state is HOME_NETWORK
        // or ROAMING_NATIONAL; any other state gives false.
        return (networkInfo.getNetworkTechnology() != EQNetworkGeneration.WIFI &&
                networkInfo.getNetworkTechnology() != EQNetworkGeneration.UNKNOWN &&
                (networkInfo.getNetState() == EQNetworkStatus.HOME_NETWORK ||
                        networkInfo.getNetState() == EQNetworkStatus.ROAMING_NATIONAL));
    }
}
