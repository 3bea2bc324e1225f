package filterrule;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

import network.filter.FilterResult;
import network.filter.NetworkState;

/**
 * Rejects when no data connection can be used: doze blocking the network, or, without a connected
 * WiFi, the data saver restricting background data, mobile data switched off by the user, or no
 * mobile data connection.
 */
public final class DataFilter implements Filter2 {

    @Override
    public FilterResult apply(NetworkState state) {
        if (state.getDetailedState() == NetworkInfo.DetailedState.BLOCKED) {
            return FilterResult.reject(RejectedReason.DATA_DISABLED_BY_DOZE_MODE);
        }
        if (state.getWifiStatus() == EQWiFiStatus.CONNECTED) {
            return FilterResult.accept();
        }
        // The data saver restricts background data on the mobile (metered) network.
        if (state.getLevel() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
            return FilterResult.reject(RejectedReason.DATA_DISABLED_BY_DATA_SAVER);
        }
        if (state.getDataStatus() == EQDataStatus.DISABLED_BY_USER) {
            return FilterResult.reject(RejectedReason.DATA_DISABLED_BY_USER);
        }
        if (state.getDataStatus() != EQDataStatus.CONNECTED) {
            return FilterResult.reject(RejectedReason.DATA_NOT_AVAILABLE);
        }
        if (state.getDetailedState() != null && state.getDetailedState() != NetworkInfo.DetailedState.CONNECTED) {
            return FilterResult.reject(RejectedReason.DATA_NOT_AVAILABLE_FROM_DETAILED);
        }
        return FilterResult.accept();
    }
}
