package filterrule;

import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

import network.filter.FilterResult;
import network.filter.NetworkState;

/**
 * Keeps steps from running while the user is using the device (screen on).
 */
public final class UserActivityFilter implements Filter2 {

    @Override
    public FilterResult apply(NetworkState state) {
        if (state.isScreenOn()) {
            return FilterResult.reject(RejectedReason.SCREEN_IS_TURNED_ON);
        }
        return FilterResult.accept();
    }
}
