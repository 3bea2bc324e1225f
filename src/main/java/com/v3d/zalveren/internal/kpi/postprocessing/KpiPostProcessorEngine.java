/*
 * Runs the post-processing steps stored in a kpi tracker file on a thread pool, then posts the kpi
 * to the spooler and removes the file once no step is left. run asks each configuration of the
 * file whether it should run, submits the callables of those that should, and blocks until they
 * finish or the summed timeout passes; the collected results go to the callback. The callback,
 * which a second constructor can replace, persists retry counts after each step and spools and
 * deletes the file when steps are finished or their retries are used up. interrupt cancels the
 * tasks of the running call from another thread through the shared mFutures list.
 */
package com.v3d.zalveren.internal.kpi.postprocessing;

import android.content.Context;
import android.os.Bundle;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPojoAdapterFactory;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ScoringKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class KpiPostProcessorEngine {

    /**
     * Default Logger tag.
     */
    private static final String TAG = "V3D-KPI-POSTPROCESSING";
    /**
     * Static, so step completions from every engine instance and every pool thread write tracker
     * files one at a time.
     */
    private static final Object LOCK = new Object();
    /**
     * Runs the callables queued by run; tasks still running at the deadline are cancelled with
     * interruption.
     */
    private final ThreadPoolExecutor mThreadPoolExecutor;
    private final Context mContext;
    private final ManagerRegistry mManagerRegistry;
    private AnonymousConfig mKpiAnonymousFilter;
    /**
     * Futures of the latest run; volatile so interrupt, called on another thread, sees the list
     * run just stored. Null until the first run that queues a task.
     */
    private volatile List<Future<KpiPostProcessorResult>> mFutures;
    /**
     * Default handling of post-processing outcomes; the constructor taking a callback replaces it,
     * and run then sends every outcome to that callback instead.
     */
    private KpiPostProcessorCallback mKpiPostProcessorCallback = new KpiPostProcessorCallback() {
        @Override
        public void onPostProcessSucceeded(List<KpiPostProcessorResult> kpiToPostProcessorResult) {
            LogHelper.info(TAG, "onPostProcessSucceeded : " + kpiToPostProcessorResult);
            KpiPostProcessingTrackerFile finishedTrackerFile = null;
            // A result counts as finished when its configuration no longer should run for the kpi;
            // results whose configuration still should run leave the file on disk for a later run.
            for (KpiPostProcessorResult result : kpiToPostProcessorResult) {
                Kpi kpi = result.getKpiPostProcessingTrackerFile()
                        .getPostProcessingTracker().kpi;

                KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile =
                        result.getKpiPostProcessingTrackerFile();

                KpiPostProcessorConfiguration kpiPostProcessorConfiguration =
                        result.getKpiPostProcessorConfiguration();

                if (!kpiPostProcessorConfiguration.shouldRun(kpi)) {
                    if (hasExceededMaxRetries(kpiPostProcessorConfiguration)) {
                        kpiPostProcessorConfiguration.updateKpi(kpiPostProcessingTrackerFile,
                                null);
                    }
                    finishedTrackerFile = kpiPostProcessingTrackerFile;
                }
            }
            // The kpi is sent before the file is deleted, so a failed delete never loses a
            // kpi; it is sent and deleted once however many results finished.
            if (finishedTrackerFile != null) {
                sendKpiToSpooler(finishedTrackerFile);
                deleteTrackerFile(finishedTrackerFile.getFile());
            }
        }

        @Override
        public void onPostProcessStepCompleted(KpiPostProcessingTrackerFile trackerFile,
                                               KpiPostProcessorConfiguration configuration,
                                               KpiPostProcessor result) {

            LogHelper.info(TAG, "Did complete " + configuration);
            synchronized (LOCK) {
                // Holding LOCK keeps the retry bump and the file rewrite together, so two steps
                // finishing on different pool threads cannot interleave writes to the same file.
                trackerFile.incrementRetry(configuration);
                saveFollowUp(trackerFile);
            }
        }

        @Override
        public void onPostProcessMaxAttemptsExceeded(KpiPostProcessingTrackerFile
                                                             kpiPostProcessingTrackerFile) {
            LogHelper.verbose(TAG, "Max attempts reached, delete tracker file");
            sendKpiToSpooler(kpiPostProcessingTrackerFile);
            deleteTrackerFile(kpiPostProcessingTrackerFile.getFile());

        }
    };

    public KpiPostProcessorEngine(ThreadPoolExecutor threadPoolExecutor, Context context,
                                  AnonymousConfig kpiAnonymousFilter,
                                  ManagerRegistry managerRegistry) {

        this.mThreadPoolExecutor = threadPoolExecutor;
        this.mContext = context;
        this.mKpiAnonymousFilter = kpiAnonymousFilter;
        this.mManagerRegistry = managerRegistry;

    }

    public KpiPostProcessorEngine(ThreadPoolExecutor threadPoolExecutor, Context context,
                                  AnonymousConfig kpiAnonymousFilter,
                                  KpiPostProcessorCallback callback,
                                  ManagerRegistry managerRegistry) {

        this.mThreadPoolExecutor = threadPoolExecutor;
        this.mContext = context;
        this.mKpiAnonymousFilter = kpiAnonymousFilter;
        this.mKpiPostProcessorCallback = callback;
        this.mManagerRegistry = managerRegistry;

    }

    /**
     * If delete fails, the file is only scheduled for removal at normal JVM exit, so it stays on
     * disk and can be picked up again until then.
     */
    private void deleteTrackerFile(final File file) {

        LogHelper.verbose(TAG, "Will delete Tracker File : " + file);
        boolean deleted = file.delete();

        if (!deleted) {
            LogHelper.warn(TAG, "Failed to delete file");
            file.deleteOnExit();

        }

    }

    public boolean hasExceededMaxRetries(KpiPostProcessorConfiguration<?> kpiPostProcessorConfiguration) {

        return kpiPostProcessorConfiguration.hasExceededMaxRetries();
    }

    /**
     * Sends the kpi held by the tracker file to the spooler.
     *
     * @param kpiPostProcessingTrackerFile the tracker file holding the kpi
     */
    private void sendKpiToSpooler(final KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile) {
        LogHelper.debug(TAG, "No more post processing task to execute");
        final Kpi kpi = kpiPostProcessingTrackerFile.getPostProcessingTracker().kpi;

        // kpiId stays null when the tracker has no storage_id; the scoring and shooter adapters
        // receive that null, while the generic branch below is taken only when storage_id is set.
        Integer kpiId = null;
        if (kpiPostProcessingTrackerFile.getPostProcessingTracker().storage_id != null) {

            kpiId = kpiPostProcessingTrackerFile.getPostProcessingTracker().storage_id.value;
        }

        // A tracker without a kpi posts nothing.
        if (kpi != null) {
            String kpi_type = kpi.kpi_type;
            Mscore mscore = kpi.mscore;

            Bundle bundle = new Bundle();
            // The bundle travels with the KpiRequest and marks it as a result with spooling
            // enabled.
            bundle.putSerializable("isResult", true);
            // post to spooler
            bundle.putSerializable("isSpoolerEnabled", true);

            // A kpi with an mscore is rebuilt by the scoring or shooter adapter chosen from
            // kpi_type, and any other type with an mscore posts nothing; a kpi without an mscore
            // goes through the adapter factory, but only when a storage_id exists.
            if (mscore != null) {
                // contains matches any type string holding the enum name, and SCORING is tested
                // before SHOOTER, so a type holding both names takes the scoring branch.
                if (kpi_type.contains(EQService.SCORING.name())) {

                    ScoringKpi
                            generatedKpi =
                            new ScoringKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, kpiId);

                    Int32Value
                            storageId =
                            new Int32Value.Builder().value(generatedKpi.getId()).build();

                    PostProcessingTracker
                            updatedTracker =
                            kpiPostProcessingTrackerFile.getPostProcessingTracker()
                                    .newBuilder()
                                    .setStorageId(storageId)
                                    .build();

                    KpiPoster.postEnvelope(new KpiRequest(generatedKpi, bundle), mManagerRegistry);

                } else if (kpi_type.contains(EQService.SHOOTER.name())) {

                    ShooterKpi
                            generatedKpi =
                            new ShooterKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, kpiId);

                    Int32Value
                            storageId =
                            new Int32Value.Builder().value(generatedKpi.getId()).build();

                    PostProcessingTracker
                            updatedTracker =
                            kpiPostProcessingTrackerFile.getPostProcessingTracker()
                                    .newBuilder()
                                    .setStorageId(storageId)
                                    .build();

                    KpiPoster.postEnvelope(new KpiRequest(generatedKpi, bundle), mManagerRegistry);
                }

            } else if (kpiPostProcessingTrackerFile.getPostProcessingTracker().storage_id != null) {

                // Cast to EQKpiBase so getId is available for the storage id below.
                EQKpiBase
                        generatedKpi =
                        (EQKpiBase) KpiPojoAdapterFactory.getInstance().generateKpiFromProtocolBuffer(
                                kpi,
                                kpiPostProcessingTrackerFile
                                        .getPostProcessingTracker().storage_id.value);

                Int32Value
                        storageId =
                        new Int32Value.Builder().value(generatedKpi.getId()).build();

                PostProcessingTracker
                        updatedTracker =
                        kpiPostProcessingTrackerFile.getPostProcessingTracker()
                                .newBuilder()
                                .setStorageId(storageId)
                                .build();

                KpiPoster.postEnvelope(new KpiRequest(generatedKpi, bundle), mManagerRegistry);

            }
        }
    }

    /**
     * Gives run a single wait budget: every configuration's timeout plus a fixed 5000 ms for
     * ending tasks. For timeouts of 3000 and 2000 ms the sum is 3000 + 2000 + 5000 = 10000 ms; an
     * empty list gives 5000. Configurations that will not run are counted too.
     */
    public int getSumOfTimeoutsValueFromProcessorsConfigurations(List<KpiPostProcessorConfiguration<? extends
            KpiPostProcessor<?, ?>>> configuration) {
        int intDefaultEndTask = 5000;
        int sum = 0;
        for (KpiPostProcessorConfiguration kpiPostProcessorConfiguration : configuration) {
            sum += kpiPostProcessorConfiguration.getTimeOutMillis();
        }

        sum += intDefaultEndTask;

        return sum;
    }

    /**
     * Cancels tasks of the latest run from another thread, which is how the blocking wait in
     * run can be cut short.
     */
    public void interrupt() {
        LogHelper.warn(TAG, "Will Interrupt post processing tasks...");

        List<Future<KpiPostProcessorResult>> futures = mFutures;
        if (futures != null) {
            for (Future<KpiPostProcessorResult> future : futures) {
                future.cancel(true);
            }
        }

    }

    /**
     * All futures share one deadline rather than each getting the full timeout: with 10000 ms and
     * a first task taking 7000 ms, the second gets about 3000 ms. Past the deadline get is called
     * with zero and times out at once for any task not yet done. Task failures, timeouts and
     * cancellations are swallowed here; only InterruptedException reaches the caller.
     */
    private void awaitAll(List<Future<KpiPostProcessorResult>> futures, int timeoutMillis)
            throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        try {
            for (Future<KpiPostProcessorResult> future : futures) {
                try {
                    future.get(Math.max(0L, deadline - System.nanoTime()), TimeUnit.NANOSECONDS);
                } catch (ExecutionException | TimeoutException | CancellationException e) {
                    // the outcome is read again by the caller
                }
            }
        } finally {
            // Cancelling with interruption stops tasks still running at the deadline; it has no
            // effect on futures already complete, so their results stay readable.
            for (Future<KpiPostProcessorResult> future : futures) {
                future.cancel(true);
            }
        }
    }

    /**
     * Launch post processing for the event Kpi
     *
     * @param kpiPostProcessingTrackerFile the kpi to be post processed
     * @return true if at least one resolver met the pre-requisites to run, false otherwise
     */
    public synchronized boolean run(KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile) {

        LogHelper.info(TAG, "Did call run for file "
                + kpiPostProcessingTrackerFile.getFile().getName());
        LogHelper.info(TAG, "With Kpi in it :"
                + kpiPostProcessingTrackerFile.getPostProcessingTracker().kpi);
        boolean onePostProcessorTriggered = false;
        // Set when some configuration neither runs nor is over its retries.
        boolean finishedWithoutRetry = false;
        List<Callable<KpiPostProcessorResult>> tasksToExecute = new ArrayList<>();
        List<KpiPostProcessorResult>
                kpiToPostProcessorResult =
                new ArrayList<>();
        List<KpiPostProcessorConfiguration<? extends KpiPostProcessor<?, ?>>>
                configuration =
                kpiPostProcessingTrackerFile.
                        getKpiPostProcessorConfigurations();

        // Computed before the loop, from every configuration of the file.
        int sumOfTimeout = getSumOfTimeoutsValueFromProcessorsConfigurations(configuration);

        // Each configuration is judged on its own: one may queue a task while another, over its
        // retries, spools the kpi and deletes the file in the same call.
        for (KpiPostProcessorConfiguration kpiPostProcessorConfiguration : configuration) {
            Kpi postProcessingKpi = kpiPostProcessingTrackerFile.getPostProcessingTracker().kpi;
            LogHelper.verbose(TAG, "Found Kpi to post process : " + postProcessingKpi);
            // The processor is built for every configuration, even one that will not run, and is
            // handed the callback so its steps report back to this engine.
            KpiPostProcessor
                    resolver =
                    kpiPostProcessorConfiguration.getPostProcessor(
                            mContext,
                            kpiPostProcessingTrackerFile,
                            mKpiPostProcessorCallback,
                            mKpiAnonymousFilter);

            if (kpiPostProcessorConfiguration.shouldRun(postProcessingKpi)) {

                tasksToExecute.add(resolver.getCallable());
                onePostProcessorTriggered = true;
            } else {
                if (hasExceededMaxRetries(kpiPostProcessorConfiguration)) {
                    // The configuration may update the file's kpi before the max-attempts callback
                    // spools it and deletes the file.
                    kpiPostProcessorConfiguration.updateKpi(kpiPostProcessingTrackerFile, kpiPostProcessingTrackerFile.getPostProcessingTracker().kpi);
                    mKpiPostProcessorCallback.onPostProcessMaxAttemptsExceeded(
                            kpiPostProcessingTrackerFile);

                } else {

                    // A configuration that neither runs nor has exceeded its retries is treated as
                    // done, so the kpi is spooled and the file removed once no task is queued.
                    finishedWithoutRetry = true;
                }

            }
        }

        // Only when no task was queued; otherwise spooling is left to the callback once the tasks
        // end. With one configuration that neither runs nor is over its retries, and none queued,
        // the kpi is posted right away.
        if (finishedWithoutRetry && tasksToExecute.isEmpty()) {
            sendKpiToSpooler(kpiPostProcessingTrackerFile);
            deleteTrackerFile(kpiPostProcessingTrackerFile.getFile());
        }

        // The method is synchronized, so only one run blocks in awaitAll at a time and mFutures
        // belongs to that run.
        try {
            if (tasksToExecute.size() > 0) {

                LogHelper.verbose(TAG, "Found " + tasksToExecute.size() + " Kpis to  post process : ");

                //this wait is blocking this is why we need to interrupt
                List<Future<KpiPostProcessorResult>> futures = new ArrayList<>();
                for (Callable<KpiPostProcessorResult> task : tasksToExecute) {
                    // Tasks are submitted one by one so their futures can be stored before
                    // waiting.
                    futures.add(mThreadPoolExecutor.submit(task));
                }
                // Published before the wait so interrupt can reach these tasks while awaitAll
                // blocks.
                mFutures = futures;
                awaitAll(futures, sumOfTimeout);
                LogHelper.verbose(TAG, "InvokeAll exited");
                // awaitAll returns only after every task has finished or been cancelled for
                // timeout, so a future still running cannot show up here.
                if (mFutures.size() > 0) {

                    for (Future<KpiPostProcessorResult> future : mFutures) {

                        LogHelper.verbose(TAG, "Task is done: " + future.isDone() + " / canceled: " + future.isCancelled());
                        // Cancelled futures, cut at the deadline or by interrupt, give no result,
                        // and a task that threw is logged and dropped, so the list handed to the
                        // callback can be shorter than the task count.
                        if (!future.isCancelled()) {
                            try {
                                // The futures are already done here, so this get returns at once;
                                // a TimeoutException would go to the outer catch.
                                kpiToPostProcessorResult.add(future.get(500, TimeUnit.MILLISECONDS));
                            } catch (ExecutionException e) {
                                LogHelper.warn(TAG, "Exception while waiting for result : " + e);
                            }
                        }
                    }
                    mKpiPostProcessorCallback.onPostProcessSucceeded(kpiToPostProcessorResult);
                }

            }
        } catch (InterruptedException | TimeoutException | CancellationException e) {
            // On interruption or a failed result read the callback still gets the results
            // collected so far, and the thread's interrupt flag is restored below so callers can
            // see it.
            LogHelper.warn(TAG, "Exception while waiting for result : " + e);
            mKpiPostProcessorCallback.onPostProcessSucceeded(kpiToPostProcessorResult);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }

        }

        // True when at least one task was queued, whatever the tasks' outcomes.
        return onePostProcessorTriggered;
    }

    /**
     * Rewrites the tracker file in full with the current tracker, including retry counts bumped by
     * incrementRetry. If the file cannot be opened, only a warning is logged and the file keeps
     * its old content.
     */
    public void saveFollowUp(KpiPostProcessingTrackerFile _trackerFile) {

        LogHelper.verbose(TAG, "saveFollowUp() : "
                + _trackerFile.getKpiPostProcessorConfigurations());

        FileOutputStream fileOutputStream;

        try {

            // get the file
            File file = _trackerFile.getFile();
            LogHelper.verbose(TAG, "Will write to file : " + file);

            // Opening with FileOutputStream truncates the file, so a write failing after this
            // leaves it empty or partial.
            fileOutputStream = new FileOutputStream(file);

            saveFollowUp(fileOutputStream, _trackerFile.getPostProcessingTracker());

        } catch (FileNotFoundException e) {
            LogHelper.warn(TAG, e.getMessage());

        }
    }

    /**
     * Encodes the whole tracker with its proto adapter in one write and always closes the stream,
     * so callers must not use the stream afterwards. IO errors are logged, not thrown.
     */
    public void saveFollowUp(FileOutputStream fileOutputStream, PostProcessingTracker _trackerFile) {
        try {
            LogHelper.verbose(TAG, "Will write tracker file with Kpi : " + _trackerFile.kpi);
            fileOutputStream.write(PostProcessingTracker.ADAPTER.encode(_trackerFile));

        } catch (IOException e) {
            LogHelper.warn(TAG, e.getMessage());
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                LogHelper.warn(TAG, e.getMessage());
            }
        }
    }

}
