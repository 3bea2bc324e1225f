package filterrule;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

import network.filter.FilterResult;
import network.filter.NetworkState;

/**
 * Rejects while the device is roaming. When the step needs data, roaming matters only if the
 * data would go over the mobile network, so a connected WiFi lets it pass.
 */
public final class RoamingFilter implements Filter2 {

    public final boolean dataRequired;

    public RoamingFilter(boolean dataRequired) {
        this.dataRequired = dataRequired;
    }

    @Override
    public FilterResult apply(NetworkState state) {
        EQNetworkStatus status = state.getNetworkStatus();
        boolean roaming = status == EQNetworkStatus.ROAMING || status == EQNetworkStatus.ROAMING_NATIONAL
                || status == EQNetworkStatus.ROAMING_INTERNATIONAL;
        if (!roaming) {
            return FilterResult.accept();
        }
        if (dataRequired && state.getWifiStatus() == EQWiFiStatus.CONNECTED) {
            return FilterResult.accept();
        }
        return FilterResult.reject(RejectedReason.ROAMING_MODE_ENABLED);
    }
}
