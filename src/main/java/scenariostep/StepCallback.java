package scenariostep;

import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Receives the life of one running step from its executor.
 */
public interface StepCallback {

    /** The step passed its preconditions and starts its test */
    void onStepReady();

    /** Progress of the test; kpi is the raw data of this sample, or null */
    void onStepProgress(int progress, int total, EQKpiInterface kpi);

    /** The step ended; kpi is null when nothing is to be published */
    void onStepComplete(EQKpiInterface kpi, long timestamp);

    /** The step met an error; returns whether the owner accepts to go on */
    boolean onStepError(int code, String message);

    /** The step changed its configuration */
    void onStepUpdate(int index, StepConfig stepConfig);
}
