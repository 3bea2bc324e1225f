package filterrule;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.scenario.doctor.RejectedReason;

import java.util.List;

import network.filter.FilterResult;
import network.filter.NetworkState;

/**
 * Network generation filters of a step: the step runs only on the generations listed (an empty
 * list allows all). The generation is that of the current data bearer, WiFi included.
 */
public class ExecutorFilter implements Filter2 {

    public final List<StepFilterConfig> filterConfigs;

    public ExecutorFilter(List<StepFilterConfig> filterConfigs) {
        this.filterConfigs = filterConfigs;
    }

    @Override
    public FilterResult apply(NetworkState state) {
        if (filterConfigs == null || filterConfigs.isEmpty()) {
            return FilterResult.accept();
        }
        EQNetworkGeneration current = currentGeneration(state);
        for (StepFilterConfig config : filterConfigs) {
            if (config.getNetworkGeneration() == current) {
                return FilterResult.accept();
            }
        }
        return FilterResult.reject(RejectedReason.FILTERS_CONDITIONS_NOT_MET);
    }

    public EQNetworkGeneration currentGeneration(NetworkState state) {
        EQNetworkType bearer = state.getTechnologyKpi() != null ? state.getTechnologyKpi().getTechnologyBearer() : null;
        if (bearer != null && bearer.getGeneration() != null) {
            return bearer.getGeneration();
        }
        return state.getLorviNex() != null ? state.getLorviNex().getNetworkTechnology() : EQNetworkGeneration.UNKNOWN;
    }
}
