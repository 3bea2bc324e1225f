/*
 * Assembles FilterChain instances in which order matters, because the chain returns the first
 * rejection. One method pairs an executor filter with a trigger filter. The other picks filters
 * from the needed resources and, in SSM mode only, from the step configuration, then adds radio
 * and data checks.
 */
package network.filter;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import filterrule.DataFilter;
import filterrule.ExecutorFilter;
import filterrule.Filter2;
import filterrule.NonDefaultExecutorFilter;
import filterrule.RadioFilter;
import filterrule.RoamingFilter;
import filterrule.TriggerFilter;
import filterrule.UserActivityFilter;
import filterrule.WifiFilter;
import app.coverage.CoverageStepExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory for building context-specific filter chains.
 */
public final class FilterChainFactory {

    /**
     * Build a filter chain for executor-specific processing.
     */
    public FilterChain buildForExecutor(EQBaseStepExecutor executor,
            List<StepFilterConfig> filterConfigs, List<StepTriggerConfig> triggerConfigs) {
        ArrayList<Filter2> filters = new ArrayList<>();

        // instanceof also matches subclasses of CoverageStepExecutor; every other executor gets
        // ExecutorFilter.
        if (executor instanceof CoverageStepExecutor) {
            filters.add(new NonDefaultExecutorFilter(filterConfigs));
        } else {
            filters.add(new ExecutorFilter(filterConfigs));
        }

        // Runs only when the executor filter accepted.
        filters.add(new TriggerFilter(triggerConfigs));
        return new FilterChain(filters);
    }

    /**
     * Build a filter chain from the required resources and, in SSM mode, the step configuration
     * (roaming, wifi, user activity), followed by radio and data checks.
     */
    public FilterChain buildForResources(ArrayList<Resource> resources, EQServiceMode mode, StepConfig stepConfig) {
        ArrayList<Filter2> filters = new ArrayList<>();

        // stepConfig is read only in this branch.
        if (mode == EQServiceMode.SSM) {
            // The roaming check is dropped when roaming mode is ON.
            if (stepConfig.getRoamingMode() != RoamingMode.ON) {
                filters.add(new RoamingFilter(resources.contains(Resource.DATA)));
            }
            if (stepConfig.isWiFiModeEnabled()) {
                filters.add(new WifiFilter(resources.contains(Resource.DATA)));
            }
            if (!stepConfig.isMustByPassUserActivity()) {
                filters.add(new UserActivityFilter());
            }
        }

        // Example: [DATA] outside SSM gives RadioFilter(true) then DataFilter; [RADIO] gives
        // RadioFilter(false) alone; no resources give an empty chain, which accepts.
        if (resources.contains(Resource.RADIO) || resources.contains(Resource.DATA)) {
            filters.add(new RadioFilter(resources.contains(Resource.DATA)));
        }

        if (resources.contains(Resource.DATA)) {
            filters.add(new DataFilter());
        }

        return new FilterChain(filters);
    }
}
