/*
 * Holds the outcome of one post-processing task: the tracker file it worked on, the processor that
 * ran and that processor's configuration. The engine reads the file and configuration back from
 * each result to decide whether the kpi is finished and can be spooled.
 */
package com.v3d.zalveren.internal.kpi.postprocessing;

public class KpiPostProcessorResult {

    private final KpiPostProcessingTrackerFile mKpiPostProcessingTrackerFile;
    private final KpiPostProcessor mKpiPostProcessor;
    private final KpiPostProcessorConfiguration mKpiPostProcessorConfiguration;

    public KpiPostProcessorResult(KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile,
                                  KpiPostProcessor kpiPostProcessor,
                                  KpiPostProcessorConfiguration kpiPostProcessorConfiguration) {
        this.mKpiPostProcessingTrackerFile = kpiPostProcessingTrackerFile;
        this.mKpiPostProcessor = kpiPostProcessor;
        this.mKpiPostProcessorConfiguration = kpiPostProcessorConfiguration;
    }

    public KpiPostProcessingTrackerFile getKpiPostProcessingTrackerFile() {

        return mKpiPostProcessingTrackerFile;
    }

    public KpiPostProcessor getKpiPostProcessor() {
        return mKpiPostProcessor;
    }

    /**
     * The engine asks this configuration whether it still should run for the kpi.
     */
    public KpiPostProcessorConfiguration getKpiPostProcessorConfiguration() {

        return mKpiPostProcessorConfiguration;
    }
}
