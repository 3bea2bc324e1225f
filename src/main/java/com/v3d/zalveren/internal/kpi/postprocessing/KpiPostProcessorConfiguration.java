package com.v3d.zalveren.internal.kpi.postprocessing;

import android.content.Context;

import anonymous.AnonymousConfig;
import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker;
import fr.v3d.model.proto.Kpi;

import java.util.ArrayList;
import java.util.List;

import app.log.LogHelper;

/**
 * Configuration of the KPI post-processors for a specific KPI.
 */
public abstract class KpiPostProcessorConfiguration<T extends KpiPostProcessor<? extends KpiPostProcessorConfiguration<?>, ?>>  {

    /**
     * For debug purposes
     */
    private static final String TAG = "ACME-KPI-POSTPROCESSING";

    /**
     * Default time allocated for execution of the task by the server. Can be overridden by children.
     */
    protected static final int POST_PROCESSING_GLOBAL_TIMEOUT_MILLIS = 5000;

    /**
     * Number of retry of the task when not successful
     */
    private final int mMaxRetries;

    /**
     * Current number of retries for the task
     */
    private int mRetry;

    /**
     * List of configuration/dependencies required to be completed before running current executor
     */
    private final List<KpiPostProcessorConfiguration<?>> mKpiPostProcessorConfigurationDependencies;

    public KpiPostProcessorConfiguration() {
        // Defaults allow one attempt: retry 0 of max 1, with no dependencies.
        this(0, 1, null);
    }

    public KpiPostProcessorConfiguration(int aRetry, int aMaxRetries, List<KpiPostProcessorConfiguration<?>> aDependencies) {
        // Dependencies are copied into a new list, so later changes to the caller's list have no
        // effect; null means none.
        mKpiPostProcessorConfigurationDependencies = new ArrayList<>();
        mRetry = aRetry;
        mMaxRetries = aMaxRetries;

        if (aDependencies != null) {
            mKpiPostProcessorConfigurationDependencies.addAll(aDependencies);
        }
    }

    /**
     * Gets a post postprocessor corresponding to its configuration.
     * @param aContext Application context
     * @param aKpiPostProcessingTrackerFile KPI waiting for post-processing, to be updated by the response of the server
     * @param aKpiPostProcessorCallback Interface used to notify current step being completed
     * @param aAnonymousConfig Anonymous or real configuration
     */
    public abstract T getPostProcessor(Context aContext,
                                       KpiPostProcessingTrackerFile aKpiPostProcessingTrackerFile,
                                       KpiPostProcessorCallback aKpiPostProcessorCallback,
                                       AnonymousConfig aAnonymousConfig);

    /**
     * Check if the maximum number of retries is reached for this executor
     * @return true if it reached the number of retry, false otherwise.
     */
    public boolean hasExceededMaxRetries() {
        // Complement of the retry test in shouldRun: with max 1, a retry of 1 counts as exceeded.
        return mRetry >= mMaxRetries;
    }

    /**
     * Tells whether current kpi is valid for post-processing
     * @param aKpi The kpi to post-process
     */
    public abstract boolean shouldPostProcessKpi(Kpi aKpi);

    /**
     * Gets the global timeout for the executor.
     * @return the global timeout for the executor. Default: 5000ms
     */
    public int getTimeOutMillis() {
        return POST_PROCESSING_GLOBAL_TIMEOUT_MILLIS;
    }

    /**
     * Checks the dependencies of the executor configuration
     * @return false if at least one dependency should still post-process the kpi, true otherwise
     */
    private boolean areDependenciesValid(Kpi aKpi) {

        // A dependency blocks this one while it still wants to post-process the kpi, whatever its
        // own retry count; an empty list always passes.
        if (!mKpiPostProcessorConfigurationDependencies.isEmpty()) {
            for (KpiPostProcessorConfiguration<?> lKpiPostProcessorConfiguration : mKpiPostProcessorConfigurationDependencies) {
                if (lKpiPostProcessorConfiguration.shouldPostProcessKpi(aKpi)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Gets current number of retry for this executor
     * @return the number of retry
     */
    public Integer getRetry() {
        return mRetry;
    }

    /**
     * Whether or not the executor should run.
     * @return Whether the kpi associated with this executor should be processed server-side.
     */
    public boolean shouldRun(Kpi aKpi) {

        // Both checks are computed before the combined test so both are logged, even when one
        // alone would decide.
        boolean mAreDependenciesValid = areDependenciesValid(aKpi);
        boolean shouldPostProcessKpi = shouldPostProcessKpi(aKpi);

        LogHelper.verbose(TAG,
                "shouldRun()? retry state = " +
                        mRetry + "/" + mMaxRetries +
                        ", dependencies valid? = " + mAreDependenciesValid +
                        ", kpi invalid? = " + shouldPostProcessKpi);

        // Run executor if we did not reach max retries yet and all dependencies are applied
        return mRetry < mMaxRetries
                && mAreDependenciesValid // No dependency still pending
                && shouldPostProcessKpi; // kpi is invalid
    }

    /**
     * Increments current number of retries.
     */
    public void incrementRetry() {
        // No upper bound here; callers rely on shouldRun and hasExceededMaxRetries to stop once
        // max is reached.
        mRetry++;
    }

    /**
     * Update kpi if max attemps exceeded with kpi in parameter
     */
    public void updateKpi(KpiPostProcessingTrackerFile aKpiPostProcessingTrackerFile,
                           Kpi aKpi){
        // A null kpi leaves the tracker untouched.
        if(aKpi != null){
            PostProcessingTracker lPostProcessingTracker = aKpiPostProcessingTrackerFile.getPostProcessingTracker();

            // Only the kpi field is replaced; retry values and configurations in the tracker are
            // kept.
            lPostProcessingTracker = lPostProcessingTracker.newBuilder()
                    .setKpi(aKpi)
                    .build();

            aKpiPostProcessingTrackerFile.updatePostProcessingTracker(lPostProcessingTracker);
            LogHelper.info(TAG, "Update kpi after max attempts reached = " + aKpi);
        }
    }
}
