package filterrule;

import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

import network.filter.FilterResult;
import network.filter.NetworkState;

/**
 * WiFi mode: a step that needs data is run only over a connected WiFi.
 */
public final class WifiFilter implements Filter2 {

    public final boolean dataRequired;

    public WifiFilter(boolean dataRequired) {
        this.dataRequired = dataRequired;
    }

    @Override
    public FilterResult apply(NetworkState state) {
        if (dataRequired && state.getWifiStatus() != EQWiFiStatus.CONNECTED) {
            return FilterResult.reject(RejectedReason.WIFI_MODE_ENABLED);
        }
        return FilterResult.accept();
    }
}
