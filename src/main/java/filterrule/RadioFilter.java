package filterrule;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

import network.filter.FilterResult;
import network.filter.NetworkState;

/**
 * Rejects when the SIM or the radio network cannot carry the step: no ready SIM, airplane mode,
 * or no coverage. When data is required, emergency-only service counts as no coverage too.
 */
public final class RadioFilter implements Filter2 {

    public final boolean dataRequired;

    public RadioFilter(boolean dataRequired) {
        this.dataRequired = dataRequired;
    }

    @Override
    public FilterResult apply(NetworkState state) {
        if (state.getNetworkStatus() == EQNetworkStatus.AIRPLANE) {
            return FilterResult.reject(RejectedReason.NETWORK_AIRPLANE_MODE);
        }
        if (state.getSimStatus() != EQSimStatus.READY) {
            return FilterResult.reject(RejectedReason.NETWORK_NO_SIM_AVAILABLE);
        }
        EQNetworkStatus status = state.getNetworkStatus();
        if (status == EQNetworkStatus.NO_SERVICE || status == EQNetworkStatus.SEARCHING
                || status == EQNetworkStatus.DENIED
                || (dataRequired && status == EQNetworkStatus.EMERGENCY_ONLY)) {
            return FilterResult.reject(RejectedReason.NETWORK_NO_COVERAGE);
        }
        return FilterResult.accept();
    }
}
