package com.v3d.zalveren.internal.kpi.postprocessing.task;

import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;

import engine.Task2;
import engine.TaskListener;

/**
 * Runs every tracker file through the post-processing engine, one at a time, on the caller's
 * thread.
 */
public class KpiPostProcessingTask implements Task2
{
    /**
     *  The utility object to find all files to process
     */
    private final KpiPostProcessingFileUtils mKpiPostProcessingFileUtils;

    /**
     * The Engine runner
     */
    private final KpiPostProcessorEngine mKpiPostProcessorEngine;

    /**
     * The constructor of this task
     * @param pKpiPostProcessingFileUtils the file utils
     * @param pKpiPostProcessorEngine the engine
     */
    public KpiPostProcessingTask(KpiPostProcessingFileUtils pKpiPostProcessingFileUtils, KpiPostProcessorEngine pKpiPostProcessorEngine)
    {
        mKpiPostProcessingFileUtils = pKpiPostProcessingFileUtils;
        mKpiPostProcessorEngine = pKpiPostProcessorEngine;
    }

    /*********
     * METHODS
     *********/

    /**
    * {@inheritDoc}
    */
    @Override
    public void executeTask(TaskListener pListener) {

        // Files run one after another in the order the file utils returns them; the listener is
        // told only once the whole loop has finished.
        for(KpiPostProcessingTrackerFile lKpiPostProcessingTrackerFile : mKpiPostProcessingFileUtils.getPostProcessingTrackerFile())
            mKpiPostProcessorEngine.run(lKpiPostProcessingTrackerFile);

        // Alert listener
        pListener.onTaskStart(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {

        // Stop engine
        mKpiPostProcessorEngine.interrupt();
    }
}
