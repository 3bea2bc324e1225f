/*
 * Base service that, when enabled, schedules a start three seconds later and then reaches the
 * subclass through onTimeout on the given Looper's thread. The single-thread scheduler posts a
 * message to TbmHandler, which calls onTimeout for any message. stop cancels that start if it is
 * still pending, updates the provider status and passes the stop event to onStopEvents. release
 * shuts down both the TaskExecutor and the scheduler.
 */
package monitor.tbm;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.net2.WeakHandler;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import vallelix.config.state.MonitorState;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import task.TaskExecutor;

import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;

import sim.identity.SimInfoProvider;

import service.BaseService;
import service.ReleasableServiceManager;

public abstract class TbmProvider<C extends MonitorState> extends BaseService<C>
        implements KpiProviderCallback, ReleasableServiceManager {
    public final KpiProviderService provider;
    public SimInfoProvider listener;
    public final TbmHandler handler;
    public final TaskExecutor executor;
    /**
     * Set by start and checked by stop, so a start that has not run yet is cancelled.
     */
    public ScheduledFuture pendingStart;
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    @Override
    public void release() {
        // After release the scheduler rejects new tasks, so calling start again while enabled
        // throws RejectedExecutionException.
        executor.shutdownNow();
        scheduler.shutdownNow();
    }

    public static class TbmHandler extends WeakHandler<TbmProvider> {
        public TbmHandler(TbmProvider context, Looper looper) {
            super(context, looper);
        }

        @Override
        public void onMessage(TbmProvider context, Message message) {
            // The message's what value is not inspected, so every message ends in onTimeout.
            context.onTimeout();
        }
    }

    public abstract void onStopEvents(EQKpiEvents event);

    public abstract void onTimeout();

    @Override
    public abstract String getName();

    public TbmProvider(Context context, C config,
                       KpiProviderService provider, SimInfoProvider listener, Looper looper, TaskExecutor executor) {
        super(context, config);
        this.provider = provider;
        this.listener = listener;
        this.handler = new TbmHandler(this, looper);
        this.executor = executor;
        KpiBuilder.getInstance();
    }

    @Override
    public void start() {
        if (getConfig().isEnabled()) {
            pendingStart = scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    getHandler(TbmProvider.this).sendEmptyMessage(1);
                }
            }, 3000L, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void stop(EQKpiEvents stopEvent) {
        LogHelper.info("V3D-EQ-MANAGER", "stop TBM provider for service : " + getName());
        // cancel(true) may interrupt the runnable if it is already sending its message.
        if (!(pendingStart == null || pendingStart.isDone())) {
            pendingStart.cancel(true);
        }
        provider.updateProviderStatus(this);
        onStopEvents(stopEvent);
    }

    public static TbmHandler getHandler(TbmProvider provider) {
        return provider.handler;
    }
}
