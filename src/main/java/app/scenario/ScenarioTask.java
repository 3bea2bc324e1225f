package app.scenario;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;
import com.v3d.zalveren.internal.scenario.Scenario;

import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import app.log.LogHelper;
import app.state.PreferencesStateStore;
import config.ScenarioConfig;
import engine.Task2;
import engine.TaskListener;
import kpi.provider.KpiProviderService;
import permission.PermissionChecker;
import prefs2.PrefsStore;
import scenariostep.ScenarioListener;

/**
 * Scheduled run of a chained test: runs its scenario in SSM mode from the state saved in the
 * store. The scenario plans its own next step or iteration through the task listener; an aborted
 * or unstartable scenario is reported as a failed task, an ended one as a done task.
 */
public class ScenarioTask implements Task2 {

    private static final String TAG = "V3D-EQ-SCENARIO";

    public final Context context;
    public final ScenarioConfig scenarioConfig;
    public final PrefsStore store;
    public final PermissionChecker permissionChecker;
    public final AnonymousConfig anonymousConfig;
    public final ManagerRegistry managerRegistry;
    public final KpiProviderService kpiProviderService;
    public final Looper looper;
    public Scenario scenario;

    public ScenarioTask(Context context, ScenarioConfig scenarioConfig, PrefsStore store, PermissionChecker permissionChecker,
                        AnonymousConfig anonymousConfig, ManagerRegistry managerRegistry, KpiProviderService kpiProviderService, Looper looper) {
        this.context = context;
        this.scenarioConfig = scenarioConfig;
        this.store = store;
        this.permissionChecker = permissionChecker;
        this.anonymousConfig = anonymousConfig;
        this.managerRegistry = managerRegistry;
        this.kpiProviderService = kpiProviderService;
        this.looper = looper;
    }

    @Override
    public void executeTask(final TaskListener listener) {
        scenario = new Scenario(context, scenarioConfig, EQServiceMode.SSM, new PreferencesStateStore(store), permissionChecker,
                anonymousConfig, managerRegistry, kpiProviderService, managerRegistry.getSurveyManager(), looper);
        scenario.setCallback(listener);
        scenario.setListener(new ScenarioListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onComplete() {
                LogHelper.info(TAG, "Chained test " + scenarioConfig.getId() + " complete");
            }

            @Override
            public void onAborted() {
                listener.onTaskStop(ScenarioTask.this);
            }

            @Override
            public void onSessionTimeReached() {
                listener.onTaskStart(ScenarioTask.this);
            }

            @Override
            public void onIterationStart(int iteration) {
            }

            @Override
            public void onIterationComplete(int iteration) {
            }

            @Override
            public void onStepReady(int iteration, int stepIndex, EQBaseStepExecutor executor) {
            }

            @Override
            public void onStepProgress(int iteration, int stepIndex, EQBaseStepExecutor executor, int progress, int total,
                                       EQKpiInterface kpi, int firstStep, int stepCount) {
            }

            @Override
            public void onStepComplete(int iteration, int stepIndex, EQBaseStepExecutor executor, EQKpiInterface kpi) {
            }

            @Override
            public boolean onStepError(int code, String message) {
                LogHelper.warn(TAG, "Step error " + code + " : " + message);
                return false;
            }

            @Override
            public void onStepUpdate(int stepIndex, StepConfig config) {
            }
        });
        try {
            scenario.start();
        } catch (EQFunctionalException e) {
            LogHelper.warn(TAG, "Can't start chained test " + scenarioConfig.getId() + " (" + e + ")");
        }
        if (scenario.getStatus() != Scenario.EQScenarioStatus.RUNNING) {
            // Empty or unstartable scenario: nothing will plan a next run
            listener.onTaskStop(this);
        }
    }

    @Override
    public void stop() {
        if (scenario != null) {
            scenario.stopLoop("Task stopped");
        }
    }
}
