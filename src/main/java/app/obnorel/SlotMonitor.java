/*
 * Buffers radio-bearer changes for one SIM slot and decides when to report each before/after
 * snapshot pair to the callback. Each new snapshot is paired with the previous one. With no call
 * id, the pair is held for the observation period on a one-thread scheduler, and a newer snapshot
 * reports the held pair at once and takes its place. While a call id is set, pairs queue in
 * pendingEntries until flushWithSlotIndex delivers them. onSnapshot, the flush, scheduling and
 * cancellation methods synchronize on the monitor, which the delayed task also locks.
 */
package app.obnorel;

import app.kernel.KpiBuilder;
import app.log.LogHelper;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kpi.provider.KpiProviderService;

public class SlotMonitor {
    private static final String TAG = "V3D-EQ-ISHO-SLM";

    public final SimIdentifier simIdentifier;
    /**
     * The previous snapshot, which becomes the first half of the next pair; it is seeded in the
     * constructor so the first bearer change already has a predecessor.
     */
    public EQSnapshotKpi lastSnapshot;
    public final KpiProviderService provider;
    public ScheduledExecutorService executor;
    public Future scheduledTask;
    public Long callId;
    public final Long observationPeriod;
    public final Callback2 callback;
    /**
     * The pair most recently scheduled or queued; cancelPendingTask reports it when a newer
     * snapshot arrives before its delay runs out.
     */
    public SnapshotPair lastEntry;
    public ArrayList<SnapshotPair> pendingEntries = new ArrayList<>();
    /**
     * The only delayed flush still allowed to act; a task whose runnable no longer matches returns
     * without reporting, which covers a cancel that came too late to stop it.
     */
    private Runnable pendingFlush;

    public SlotMonitor(SimIdentifier simIdentifier, KpiProviderService provider, Callback2 callback, Long observationPeriod) {
        this.simIdentifier = simIdentifier;
        this.provider = provider;
        this.callback = callback;
        this.observationPeriod = observationPeriod;

        lastSnapshot = KpiBuilder.getInstance().fillSnapshotAll(new EQSnapshotKpi(), provider);
        // A rejected task is put straight back into the executor's own queue rather than dropped.
        executor = new ScheduledThreadPoolExecutor(1, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                try {
                    executor.getQueue().put(r);
                } catch (InterruptedException ignored) {
                    // interrupted while re-queuing, the task is dropped
                }
            }
        });
    }

    public synchronized void flushWithSlotIndex(int slotIndex) {
        LogHelper.warn(TAG, "[" + simIdentifier.getSlotIndex() + "] flushWithSimSlotIndex : " + slotIndex + ", monitored slot index : " + simIdentifier.getSlotIndex());
        // When the hangup came from another slot, the call id is cleared first, so pairs buffered
        // here are reported with a null id and become data changes. For the hanging-up slot they
        // carry the id that the provider set just before through updateVoiceCallId.
        if (slotIndex != simIdentifier.getSlotIndex()) {
            callId = null;
        }

        for (SnapshotPair pendingEntry: pendingEntries) {
            if (pendingEntry != null) {
                // Voice call has ended, we notify without any delay
                callback.onEventConsolidated(pendingEntry, callId);
            }
        }
        // Resets for the next call, so later snapshots without a call id go back to delayed
        // reporting.
        callId = null;
        pendingEntries.clear();
    }

    public synchronized void onSnapshot(EQSnapshotKpi snapshot, Long callId) {
        LogHelper.verbose(TAG, "[" + simIdentifier.getSlotIndex() + "] Received values with = " + snapshot.getRadioInfo());
        // Create the entry
        SnapshotPair pair = createEntry(lastSnapshot, snapshot);

        // The branch follows the callId argument; the immediate report below passes the field
        // instead.
        if (callId == null) {
            // No call, we wait for a certain period
            if (observationPeriod != null && observationPeriod > 0) {
                // This must run before lastEntry is replaced, so a pair whose timer has not fired
                // is reported now rather than lost. Example: with changes at 0 ms and 300 ms and a
                // 1000 ms period, the first pair is reported at 300 ms and the second is scheduled
                // for 1300 ms.
                cancelPendingTask(scheduledTask, snapshot, lastEntry);
                // Update last entry
                lastEntry = pair;
                // Schedule a new date to fire this pair
                scheduleFlush(observationPeriod, pair);
            } else {
                // No observation period, we notify instantaneously
                LogHelper.warn(TAG, "[%s] No Voice observation period found");
                // Same content as pair; the timer and lastEntry are left untouched.
                callback.onEventConsolidated(new SnapshotPair(lastSnapshot, snapshot), SlotMonitor.this.callId);

            }
        } else {
            // The voice call is ongoing, we add the entry to the stack
            addEntry(pair, pendingEntries);
            lastEntry = pair;
        }

        // Must come after the pair is built, so the next change is paired against this snapshot.
        lastSnapshot = snapshot;
    }

    /**
     * Called by the provider when a call starts and before a hangup flush; the delayed task and
     * later flushes read the value.
     */
    public void updateVoiceCallId(Long callId) {
        LogHelper.warn(TAG, "[" + simIdentifier.getSlotIndex() + "] updateVoiceCallId : " + callId);
        this.callId = callId;
    }

    public synchronized void scheduleFlush(Long observationPeriod, final SnapshotPair pair) {
        pendingFlush = new Runnable() {
            @Override
            public void run() {
                synchronized (SlotMonitor.this) {
                    if (pendingFlush != this) {
                        return;
                    }
                    pendingFlush = null;
                    LogHelper.warn(TAG, "[" + simIdentifier.getSlotIndex() + "] Voice observation period time's up, callId = " + callId);

                    // The call id is read when the timer fires. If a call started during the
                    // delay, the pair joins the call's queue and is reported by the next flush.
                    Long ongoingCall = SlotMonitor.this.callId;
                    if (ongoingCall != null) {
                        // Call is ongoing again, we need to keep this entry separated from data's entry
                        pendingEntries.add(pair);
                    } else {
                        // There is no analyzed voice call so we can notify straight away
                        callback.onEventConsolidated(pair, null);
                    }

                    lastEntry = null;
                }
            }
        };
        // The delay is in milliseconds; cancelPendingTask later inspects the returned future.
        scheduledTask = executor.schedule(pendingFlush, observationPeriod, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancelPendingTask(Future task, EQSnapshotKpi currentSnapshot, SnapshotPair pair) {
        LogHelper.warn(TAG, "[" + simIdentifier.getSlotIndex() + "] Found running task? " + (scheduledTask != null && !scheduledTask.isDone()));
        // A finished task has already reported or queued its pair, so nothing is repeated.
        if (task != null && !task.isDone()) {
            // Interrupts the delayed task and, if it has not started, reports its pair right away so no change is lost.
            task.cancel(true);
            // Clearing pendingFlush stops a task that is already waiting on the lock from
            // reporting the same pair a second time.
            if (pendingFlush != null && pair != null) {
                pendingFlush = null;
                // We notify the analyzed steps
                callback.onEventConsolidated(pair, SlotMonitor.this.callId);
            }
        }
    }

    public final SnapshotPair createEntry(EQSnapshotKpi first, EQSnapshotKpi last) {
        return new SnapshotPair(first, last);
    }

    public final void addEntry(SnapshotPair snapshotPair, ArrayList<SnapshotPair> listToNotify) {
        listToNotify.add(snapshotPair);
    }

    /**
     * Receives consolidated pairs; a null currentCallId marks a data change rather than a voice
     * one.
     */
    public interface Callback2 {
        void onEventConsolidated(SnapshotPair first, Long currentCallId);
    }
}
