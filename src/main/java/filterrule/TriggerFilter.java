package filterrule;

import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

import java.util.List;

import network.filter.FilterResult;
import network.filter.NetworkState;

/**
 * Checks the screen triggers of a step against the current screen state: a SCREEN_ON trigger
 * needs the screen on, a SCREEN_OFF trigger needs it off. Other triggers are not checked here.
 */
public final class TriggerFilter implements Filter2 {

    public final List<StepTriggerConfig> triggers;

    public TriggerFilter(List<StepTriggerConfig> triggers) {
        this.triggers = triggers;
    }

    @Override
    public FilterResult apply(NetworkState state) {
        if (triggers == null) {
            return FilterResult.accept();
        }
        for (StepTriggerConfig trigger : triggers) {
            if (trigger.getEvent() == EQKpiEvents.SCREEN_ON && !state.isScreenOn()) {
                return FilterResult.reject(RejectedReason.FILTERS_CONDITIONS_NOT_MET);
            }
            if (trigger.getEvent() == EQKpiEvents.SCREEN_OFF && state.isScreenOn()) {
                return FilterResult.reject(RejectedReason.SCREEN_IS_TURNED_ON);
            }
        }
        return FilterResult.accept();
    }
}
