/*
 * Runs one volume collection per trigger on the looper it is given. dispatch gets a usage source,
 * asks ActionFactory for the action matching the action code and SIM parameters, runs it, splits
 * the result so DurationAppBucket entries bypass filtering, applies the NetworkResultFilter chain
 * from TriggerConditionBuilder to the rest, and passes the combined list to the ResultCallback. A
 * true result makes an ApplicationSnapshotTask save its snapshot. Each failure goes to onFailure,
 * the done callback always runs, and a static lock serializes dispatch across all instances.
 */
package com.v3d.zalveren.internal.provider.impl.applications.volume;

import trigger.TriggerHandler;
import trigger.ThrowingSupplier;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import telephony.ResultCallback;
import telephony.TriggerSplitter;

import app.store.ActionCallback;

import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggerData;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggersCallback;

import action.factory.ActionFactory;

import app.usage2.UsageSource;
import app.usage2.UsageSourceFactory;

import app.trigger2.NetworkResultFilter;
import app.trigger2.TriggerConditionBuilder;

import app.volume2.ApplicationVolumeBucket;
import app.volume2.DurationAppBucket;
import app.gps3.ScreenProvider;
import app.task.ApplicationSnapshotTask;
import app.log.LogHelper;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class ApplicationVolumeActionHandler extends TriggerHandler
{
    private static final String TAG = "V3D-APP-STATS";

    // the lock serializes the actions of all the handlers
    public final static Object lock = new Object();

    public final Context context;
    public final ActionFactory actionFactory;
    public final UsageSourceFactory parserProvider;
    public final TriggerConditionBuilder bucketModifiers;
    /**
     * Forwarded to the filter builder; ApplicationVolumeProvider passes the owner's isSlmEnabled()
     * flag.
     */
    public final boolean useDefaultSim;
    /**
     * Receives collected buckets and failures; ApplicationVolumeProvider passes itself.
     */
    public final ResultCallback resultCallback;
    public final TriggerSplitter bucketSplitter;

    public final ActionCallback configStorage;

    public ApplicationVolumeActionHandler(Looper looper, Context context, ActionCallback configStorage, final boolean useDefaultSim, final ResultCallback resultCallback) {
        super(looper);

        this.context = context;
        this.actionFactory = new ActionFactory();
        this.parserProvider = new UsageSourceFactory(context);
        this.bucketModifiers = new TriggerConditionBuilder();
        this.useDefaultSim = useDefaultSim;
        this.resultCallback = resultCallback;

        this.configStorage = configStorage;
        this.bucketSplitter = new TriggerSplitter();
    }

    /**
     * Blocks the caller until the callback given to postTrigger counts the latch down; an
     * interrupt ends the wait early without rethrowing.
     */
    public void sendAt500(TriggerData data) {
        LogHelper.debug(TAG, "update value sync");
        CountDownLatch latch = new CountDownLatch(1);
        postTrigger(data, latch::countDown);
        try {
            latch.await();
        } catch (InterruptedException e) { }
    }

    @Override
    public void dispatch(final int action, final TriggerData capturedData, final TriggerData actionParams, final TriggersCallback.OnDoneCallback callback) {
        // Static, so dispatches from every handler instance run one at a time.
        synchronized (lock) {
            LogHelper.verbose(TAG, "perform a new action " + action + " with params " + capturedData + " / " + actionParams);
            try {

            UsageSource parser = parserProvider.createSummaryParser();
            if (parser != null) {
                // The action is chosen by its code together with the SIM's subscription id,
                // subscriber id and default-data flag; null means no action exists for that code.
                ThrowingSupplier<ArrayList<ApplicationVolumeBucket>> volumeAction = actionFactory.createAction(action, context, parser, configStorage, actionParams.getSimIdentifier().getSubscriptionId(), actionParams.getSubscriberId(), actionParams.isDefaultDataSim());
                if (volumeAction != null) {

                    try {

                        ArrayList<ApplicationVolumeBucket> volumeBuckets = volumeAction.get();

                        // Conditions depend on the screen state at dispatch time and on the
                        // parser's source type.
                        ArrayList<NetworkResultFilter> filters = this.bucketModifiers.buildConditions(capturedData, actionParams, ScreenProvider.isScreenOn(context), parser.getSourceType(), useDefaultSim);

                        //split the buckets: only the second part goes through the filters.
                        final Pair<ArrayList<DurationAppBucket>, ArrayList<ApplicationVolumeBucket>> extractedBuckets = bucketSplitter.split(volumeBuckets);
                        ArrayList<ApplicationVolumeBucket> buckets = extractedBuckets.second;

                        // Filters apply in list order, each receiving the previous one's output.
                        for (NetworkResultFilter filter : filters)
                            buckets = filter.apply(buckets);

                        //combine the untouched buckets with the final processed buckets
                        final ArrayList<ApplicationVolumeBucket> processedBuckets = buckets;
                        // Duration buckets come first in the combined list; the snapshot is saved
                        // only when the callback reports success and the action is a snapshot
                        // task.
                        if (resultCallback.handleTriggers(new ArrayList<ApplicationVolumeBucket>() {{
                            addAll(extractedBuckets.first);
                            addAll(processedBuckets);
                        }}) && volumeAction instanceof ApplicationSnapshotTask) {
                            ((ApplicationSnapshotTask) volumeAction).saveSnapshot();
                        }

                    } catch (Exception e) {
                        // Exceptions from the action, the filter chain or the callback are
                        // reported here rather than propagated.
                        resultCallback.onFailure(e, e.getMessage());
                    }
                } else {
                    resultCallback.onFailure(null, "No action found to perform");
                }
            } else {
                resultCallback.onFailure(null, "No parser available for this device");
            }

            } finally {
                // The finally block signals completion on every path, including exceptions, so
                // sendAt500 callers are released.
                if (callback != null) {
                    callback.done();
                }
            }
        }
    }
}
