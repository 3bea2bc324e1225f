package filterrule;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;

import java.util.List;

import network.filter.NetworkState;

/**
 * Generation filter of the coverage steps, which measure the mobile network whatever carries
 * the data: the generation is read from the radio part, not from the data bearer.
 */
public final class NonDefaultExecutorFilter extends ExecutorFilter {

    public NonDefaultExecutorFilter(List<StepFilterConfig> filterConfigs) {
        super(filterConfigs);
    }

    @Override
    public EQNetworkGeneration currentGeneration(NetworkState state) {
        return state.getLorviNex() != null ? state.getLorviNex().getNetworkTechnology() : EQNetworkGeneration.UNKNOWN;
    }
}
