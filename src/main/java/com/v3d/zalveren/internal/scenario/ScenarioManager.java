/*
 * Keeps one scenario object for each pair of scenario id and service mode. The object is built on
 * first use through ScenarioFactory and cached in the map. Survey service calls such as run,
 * abort, status, survey, KPI and GPS are sent to that object. The on-click survey mode and
 * scenario details are read from the serving-cell configuration of the base-service config, not
 * from a built scenario. To gather permissions, a step executor is built for every configured step
 * of the neighbour and serving cells, and their requests are merged. start and stop do nothing, so
 * cached scenarios last as long as this instance's map.
 */
package com.v3d.zalveren.internal.scenario;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.onclick.enums.EQOnClickSurveyMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.script.model.ScriptIdentifier;

import anonymous.AnonymousConfig;
import config.ScenarioConfig;
import host.ExecutorHost;
import execution.ScenarioFactory;
import scenariostep.ScenarioListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kpi.provider.KpiProviderService;

import app.log.LogHelper;

import app.agent2.ManagerRegistry;
import app.agent2.SurveyService;

import permission.PermissionChecker;

import prefs2.PrefsStore;

import service.BaseService;

import vallelix.config.state.CellScenarioState;

import app.state.BasicStateStore;
import app.state.PreferencesStateStore;

public class ScenarioManager extends BaseService<CellScenarioState> implements SurveyService {
    /**
     * Looper handed to every scenario and step executor built here.
     */
    public final Looper looper;

    // Scenarios already created, keyed by scenario id and service mode
    public final HashMap<Pair<Integer, EQServiceMode>, Scenario> scenarios;

    public final PermissionChecker permissionChecker;

    public final PrefsStore prefsStore;

    public final ManagerRegistry managerRegistry;

    public final AnonymousConfig anonymousConfig;

    public final KpiProviderService kpiProviderService;

    public ScenarioManager(Context context, CellScenarioState cellSnapshot, PrefsStore prefsStore, PermissionChecker permissionChecker, AnonymousConfig anonymousConfig, ManagerRegistry managerRegistry, KpiProviderService kpiProviderService, Looper looper) {
        super(context, cellSnapshot);
        this.scenarios = new HashMap<>(8);
        this.prefsStore = prefsStore;
        this.permissionChecker = permissionChecker;
        this.anonymousConfig = anonymousConfig;
        this.managerRegistry = managerRegistry;
        this.kpiProviderService = kpiProviderService;
        this.looper = looper;
    }

    @Override
    public String getName() {
        return "ScenarioManager";
    }

    @Override
    public void start() {
    }

    @Override
    public void stop(EQKpiEvents event) {
    }

    /**
     * Returns the cached scenario for the id and mode, or builds and caches a new one with a null
     * bundle. So every query method below creates a scenario as a side effect the first time an id
     * and mode pair is seen.
     */
    public final Scenario getScenario(Integer scenarioId, EQServiceMode serviceMode) {
        Scenario scenario = this.scenarios.get(new Pair(scenarioId, serviceMode));
        return scenario != null ? scenario : createScenario(scenarioId.intValue(), serviceMode, (Bundle) null);
    }

    /**
     * Flattens the steps of all given configs and builds a step executor for each step, with a
     * fresh ExecutorHost. It then concatenates the permissions each executor reports for the mode.
     * A null array is skipped and duplicates are kept, so two steps asking for A and for A, B give
     * A, A, B.
     */
    public final Collection<String> collectPermissions(EQServiceMode serviceMode, List<ScenarioConfig> list) {
        ArrayList allSteps = new ArrayList();
        for (ScenarioConfig scenarioConfig : list) {
            allSteps.addAll(scenarioConfig.getSteps());
        }
        ArrayList requiredPermissions = new ArrayList();
        Iterator it = allSteps.iterator();
        while (it.hasNext()) {
            StepConfig stepConfig = (StepConfig) it.next();
            ExecutorHost executorHost = new ExecutorHost();
            Context context = getContext();
            String[] permissions = stepConfig.getStepExecutor(context, executorHost, this.permissionChecker, this.anonymousConfig, this.managerRegistry, this.kpiProviderService, this.looper).getRequiredPermissions(serviceMode);
            if (permissions != null) {
                requiredPermissions.addAll(Arrays.asList(permissions));
            }
        }
        return requiredPermissions;
    }

    /**
     * The listener is set before start so the scenario can report from its first event. An
     * EQFunctionalException is only logged, so the caller gets no sign that the start failed.
     */
    public final void startScenario(Scenario scenario, ScenarioListener scenarioListener) {
        scenario.setListener(scenarioListener);
        try {
            scenario.start();
        } catch (EQFunctionalException e) {
            LogHelper.warn("V3D-EQ-SCENARIO", "Cannot start the scenario (" + e + ")");
        }
    }

    /**
     * Always builds a new scenario and stores it, replacing any earlier one under the same id and
     * mode. OCM scenarios get a BasicStateStore over the prefs store, and every other mode gets a
     * PreferencesStateStore.
     */
    public final Scenario createScenario(int scenarioId, EQServiceMode serviceMode, Bundle bundle) {
        Context context = getContext();
        CellScenarioState config = getConfig();
        Scenario scenario = ScenarioFactory.create(context, config, scenarioId, serviceMode, bundle, serviceMode == EQServiceMode.OCM ? new BasicStateStore(this.prefsStore) : new PreferencesStateStore(this.prefsStore), this.permissionChecker, this.anonymousConfig, this.managerRegistry, this.kpiProviderService, this.looper);
        this.scenarios.put(new Pair<>(Integer.valueOf(scenarioId), serviceMode), scenario);
        return scenario;
    }

    @Override
    public void registerKpi(int scenarioId, EQKpiInterface kpi) {
        // KPI registration always goes to the current executor of the OCM scenario.
        getScenario(Integer.valueOf(scenarioId), EQServiceMode.OCM).getCurrentExecutor().onEvviLin(kpi);
    }

    @Override
    public void prepareScenario(int scenarioId, EQServiceMode serviceMode, Bundle bundle) {
        // Calling this again for the same id and mode replaces the cached scenario, so a caller
        // can supply a new bundle before runScenario.
        createScenario(scenarioId, serviceMode, bundle);
    }

    @Override
    public void runScenario(int scenarioId, EQServiceMode serviceMode, ScenarioListener scenarioListener) {
        startScenario(getScenario(Integer.valueOf(scenarioId), serviceMode), scenarioListener);
    }

    @Override
    public boolean abortScenario(int scenarioId, EQServiceMode serviceMode) {
        LogHelper.debug("V3D-EQ-SCENARIO", "Scenario stopped (" + scenarioId + " , " + serviceMode + ")");
        Scenario scenario = getScenario(Integer.valueOf(scenarioId), serviceMode);
        // Only a RUNNING scenario is stopped; any other status returns false and the scenario is
        // left as it is.
        if (scenario.getStatus() != Scenario.EQScenarioStatus.RUNNING) {
            return false;
        }
        scenario.stopLoop("Abort by user");
        return true;
    }

    @Override
    public boolean isRunning(int scenarioId, EQServiceMode serviceMode) {
        return getScenario(Integer.valueOf(scenarioId), serviceMode).getStatus() == Scenario.EQScenarioStatus.RUNNING;
    }

    @Override
    public EQSurvey getSurvey(int scenarioId) {
        // The survey calls and the GPS queries below always use the OCM scenario for the id.
        return getScenario(Integer.valueOf(scenarioId), EQServiceMode.OCM).getSurvey();
    }

    @Override
    public void setSurvey(int scenarioId, EQSurvey survey) {
        // A null survey throws IllegalArgumentException. A non-null survey must be an
        // EQSurveyImpl, or the cast throws ClassCastException.
        if (survey != null) {
            getScenario(Integer.valueOf(scenarioId), EQServiceMode.OCM).completeSurvey((EQSurveyImpl) survey, true);
            return;
        }
        throw new IllegalArgumentException("Survey must not be different from the one in this instance.");
    }

    @Override
    public boolean isGpsEnabled(int scenarioId) {
        // Only the GPS setting of the first step counts, and a scenario with no steps reports GPS
        // as off.
        List<StepConfig> steps = getScenario(Integer.valueOf(scenarioId), EQServiceMode.OCM).getScenarioConfig().getSteps();
        if (steps.isEmpty()) {
            return false;
        }
        return steps.get(0).getGps().isEnabled();
    }

    @Override
    public int getGpsAccuracy(int scenarioId) {
        List<StepConfig> steps = getScenario(Integer.valueOf(scenarioId), EQServiceMode.OCM).getScenarioConfig().getSteps();
        if (steps.isEmpty()) {
            // -1 means there are no steps and so no accuracy to report.
            return -1;
        }
        return steps.get(0).getGps().getAccuracy();
    }

    @Override
    public Collection<String> getRequiredPermissions() {
        CellScenarioState config = getConfig();
        ArrayList requiredPermissions = new ArrayList();
        // Neighbour-cell configs are checked in SSM mode and serving-cell configs in OCM mode. The
        // two results are concatenated without removing duplicates.
        requiredPermissions.addAll(collectPermissions(EQServiceMode.SSM, config.listNeighbourCells()));
        requiredPermissions.addAll(collectPermissions(EQServiceMode.OCM, config.listServingCells()));
        return requiredPermissions;
    }

    @Override
    public EQOnClickSurveyMode getOnClickSurveyMode(int scenarioId) {
        ScenarioConfig servingCell = getConfig().getServingCell(scenarioId);
        // The stored index is mapped onto EQOnClickSurveyMode by ordinal. A missing policy or an
        // index outside 0 to length minus 1, for example -1, gives UNKNOWN.
        return (servingCell.getPolicy() == null || servingCell.getPolicy().getSurveyModeIndex() < 0 || servingCell.getPolicy().getSurveyModeIndex() >= EQOnClickSurveyMode.values().length) ? EQOnClickSurveyMode.UNKNOWN : EQOnClickSurveyMode.values()[servingCell.getPolicy().getSurveyModeIndex()];
    }

    @Override
    public ScriptIdentifier getScenarioDetails(int scenarioId) {
        ScenarioConfig servingCell = getConfig().getServingCell(scenarioId);
        // Only repeatable serving cells produce details. Any other cell logs a warning and returns
        // null, which getAllScenarioDetails skips.
        if (servingCell.isRepeatable()) {
            ArrayList<StepConfig> steps = servingCell.getSteps();
            ArrayList<EQOnClickStepDetail> stepDetails = new ArrayList<>(steps.size());
            // StepConfig entries go straight into a list of their supertype EQOnClickStepDetail.
            stepDetails.addAll(steps);
            return new ScriptIdentifier(scenarioId, servingCell.getInterval(), servingCell.getThreshold(), servingCell.getMaxLevel(), servingCell.getDescription(), stepDetails);
        }
        LogHelper.warn("V3D-EQ-SCENARIO", "Failed to get ScenarioConfig");
        return null;
    }

    @Override
    public ArrayList<ScriptIdentifier> getAllScenarioDetails() {
        ArrayList<ScriptIdentifier> allDetails = new ArrayList<>();
        // A disabled config gives an empty list, not null.
        if (getConfig().isEnabled()) {
            for (Integer scenarioId : getConfig().getServingCells().keySet()) {
                ScriptIdentifier scenarioDetails = getScenarioDetails(scenarioId.intValue());
                if (scenarioDetails != null) {
                    allDetails.add(scenarioDetails);
                }
            }
        }
        return allDetails;
    }
}
