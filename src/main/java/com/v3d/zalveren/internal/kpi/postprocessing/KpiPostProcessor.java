package com.v3d.zalveren.internal.kpi.postprocessing;

import com.squareup.wire.Message;
import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker;

import java.util.concurrent.Callable;

import app.log.LogHelper;

/**
 * Base class responsible for executing specific server tasks
 * Nothing needs to be done when post-processed successfully, except calling the callback upon completion of the execution
 * @param <P> The configuration of the post-processor
 * @param <R> The resulting message returned by the server after executing the task
 */
public abstract class KpiPostProcessor<P extends KpiPostProcessorConfiguration, R extends Message> {

    /**
     * Callback processor
     */
    protected final KpiPostProcessorCallback mCallback;

    /**
     * Configuration of the postprocessor
     */
    protected final P mConfiguration;

    /**
     * Tracker file containing kpi to be updated
     */
    protected final KpiPostProcessingTrackerFile mKpiPostProcessingTrackerFile;

    /**
     * Lock shared by all post-processors
     */
    private static final Object LOCK = new Object();

    /**
     * Tag for logs
     */
    private String TAG = "ACME-KPI-POSTPROCESSING";

    /**
     * Constructor
     */
    public KpiPostProcessor(KpiPostProcessingTrackerFile aKpiPostProcessingTrackerFile,
                            P aConfiguration,
                            KpiPostProcessorCallback aCallback) {

        mKpiPostProcessingTrackerFile = aKpiPostProcessingTrackerFile;
        mConfiguration = aConfiguration;
        mCallback = aCallback;
    }

    /**
     * Updates the kpi with the response from the server, if any,
     * then calls the callback and returns true.
     * @param aResponse Google protocol buffer response from the server
     * @return always true
     */
    public boolean update(R aResponse) {

        LogHelper.verbose(TAG, "update()");

        // Make sure calls are linearized to avoid conflicts on the file
        PostProcessingTracker mPostProcessingTracker;
        // The lock is static, so updates from all post-processors and all tracker files are
        // serialized, not only those on the same file.
        synchronized (LOCK) {

            // A null response skips the tracker change but still reports the step as completed.
            if (aResponse != null) {
                mPostProcessingTracker = internalUpdate(aResponse);
                mKpiPostProcessingTrackerFile.setPostProcessingTracker(mPostProcessingTracker);
            }

            // The callback runs while the lock is held, so it must not wait on another thread that
            // calls update.
            mCallback.onPostProcessStepCompleted(mKpiPostProcessingTrackerFile, mConfiguration, this);
            return true;
        }
    }

    /**
     * Updates kpi with the response from the server
     * @param aResponse Google protocol buffer response from the server
     * @return a new PostProcessingTracker with the kpi updated
     */
    public abstract PostProcessingTracker internalUpdate(R aResponse);

    /**
     * Gets callable sent to the executor service for asynchronous execution.
     * @return the callable
     */
    public abstract Callable<KpiPostProcessorResult> getCallable();

    /**
     * Stop post-processing and notify the callback that the step is completed
     */
    public void stop() {
        // Reports completion without touching the tracker, the same as update with a null
        // response, and without taking the lock.
        mCallback.onPostProcessStepCompleted(mKpiPostProcessingTrackerFile, mConfiguration, this);
    }
}
