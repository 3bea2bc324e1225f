package com.v3d.zalveren.internal.kpi.postprocessing;

import java.util.List;

/**
 * Receives progress of the post-processors working on a tracker file.
 */
public interface KpiPostProcessorCallback {

    /**
     *  To be called upon completion of the postprocessing step
     * @param aKpiPostProcessingTrackerFile Tracker file being post-processed
     * @param aKpiPostProcessorConfiguration Configuration of the post-processor having completed its step
     * @param aKpiPostProcessor Post-processor having completed its step
     */
    void onPostProcessStepCompleted(KpiPostProcessingTrackerFile aKpiPostProcessingTrackerFile,
                                    KpiPostProcessorConfiguration aKpiPostProcessorConfiguration,
                                    KpiPostProcessor aKpiPostProcessor);

    /**
     * To be called upon successfull completion of the all post-processing steps
     * @param aKpiPostProcessorResults The result of all the post-processing steps
     */
    void onPostProcessSucceeded(List<KpiPostProcessorResult> aKpiPostProcessorResults);

    /**
     * To be called when the maximum number of attempts has been exceeded
     * @param aKpiPostProcessingTrackerFile Tracker file beeing post-processing
     */
    void onPostProcessMaxAttemptsExceeded(KpiPostProcessingTrackerFile aKpiPostProcessingTrackerFile);
}
