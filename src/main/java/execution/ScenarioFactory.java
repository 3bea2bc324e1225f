package execution;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.scenario.Scenario;

import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import app.state.StateStore;
import config.ScenarioConfig;
import kpi.provider.KpiProviderService;
import permission.PermissionChecker;
import vallelix.config.state.CellScenarioState;

/**
 * Builds the scenario of an identifier from the scenario manager's configuration.
 */
public final class ScenarioFactory {

    private ScenarioFactory() {
    }

    /**
     * On demand (OCM) the scenario comes from the on-click scenarios, otherwise from the chained
     * tests; an unknown identifier gives an empty scenario. The survey of the scenario is made by
     * the registry's survey manager. The extras bundle carries nothing the scenario reads.
     */
    public static Scenario create(Context context, CellScenarioState config, int id, EQServiceMode mode, Bundle extras,
                                  StateStore stateStore, PermissionChecker permissionChecker, AnonymousConfig anonymousConfig,
                                  ManagerRegistry managerRegistry, KpiProviderService kpiProviderService, Looper looper) {
        final ScenarioConfig scenarioConfig = mode == EQServiceMode.OCM ? config.getServingCell(id) : config.getNeighbourCell(id);
        return new Scenario(context, scenarioConfig, mode, stateStore, permissionChecker, anonymousConfig, managerRegistry,
                kpiProviderService, managerRegistry.getSurveyManager(), looper);
    }
}
