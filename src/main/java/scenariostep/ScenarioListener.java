package scenariostep;

import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

/**
 * Told of a running scenario's life: start, iterations, each step's readiness, progress,
 * completion and errors, and its end (complete, aborted or session time reached).
 */
public interface ScenarioListener {

    void onStarted();

    void onComplete();

    void onAborted();

    void onSessionTimeReached();

    void onIterationStart(int iteration);

    void onIterationComplete(int iteration);

    void onStepReady(int iteration, int stepIndex, EQBaseStepExecutor executor);

    void onStepProgress(int iteration, int stepIndex, EQBaseStepExecutor executor, int progress, int total,
                        EQKpiInterface kpi, int firstStep, int stepCount);

    void onStepComplete(int iteration, int stepIndex, EQBaseStepExecutor executor, EQKpiInterface kpi);

    /**
     * @return true when the error was handled
     */
    boolean onStepError(int code, String message);

    void onStepUpdate(int stepIndex, StepConfig config);
}
