package jobs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.database.TaskDatabaseHelper;
import app.log.LogHelper;
import app.scheduler.Scheduler;
import permission.PermissionChecker;
import trigger2.BaseTrigger;
import trigger2.Trigger;

/**
 * {@link Scheduler} over the triggers of {@link BaseTrigger}: a criteria is served by the first
 * trigger, in {@link #TRIGGER_IDS} order, that can be created and is applicable to it; the inexact
 * alarm, always applicable, comes last.
 */
public class CriteriaScheduler implements Scheduler {

    private static final String TAG = "V3D-TASK-MANAGER";

    /**
     * Doze alarm, exact alarm, job with network, job without network, inexact alarm.
     */
    public static final int[] TRIGGER_IDS = {4020, 4010, 3010, 3000, 4000};

    public final Context context;
    public final TaskDatabaseHelper database;
    public final PermissionChecker permissions;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CriteriaScheduler(Context context, TaskDatabaseHelper database, PermissionChecker permissions) {
        this.context = context;
        this.database = database;
        this.permissions = permissions;
    }

    /**
     * The trigger the criteria is bound to (its trigger id) when there is one, else the first
     * applicable one; null when none can be used now.
     */
    public final Trigger selectTrigger(ScheduleCriteria criteria) {
        if (criteria.getTriggerId() != 0) {
            Trigger bound = BaseTrigger.createTrigger(context, BaseTrigger.getBaseId(criteria.getTriggerId()), permissions);
            if (bound != null) {
                return bound;
            }
        }
        for (int id : TRIGGER_IDS) {
            Trigger trigger = BaseTrigger.createTrigger(context, id, permissions);
            if (trigger != null && trigger.isApplicable(criteria)) {
                return trigger;
            }
        }
        return null;
    }

    @Override
    public void schedule(ScheduleCriteria criteria) {
        schedule(criteria, false);
    }

    @Override
    public void schedule(ScheduleCriteria criteria, boolean executeTaskNow) {
        Trigger trigger = selectTrigger(criteria);
        if (trigger == null) {
            LogHelper.warn(TAG, "No trigger available for " + criteria);
            return;
        }
        if (criteria.getTriggerId() == 0) {
            criteria.setTriggerId(trigger.getId());
        }
        // The trigger wakes up for the earliest saved criteria it serves.
        ScheduleCriteria toSchedule = executeTaskNow ? criteria : database.rescheduleCriteria(criteria);
        if (executeTaskNow) {
            toSchedule.setStartTimestamp(System.currentTimeMillis());
        }
        trigger.schedule(toSchedule);
    }

    @Override
    public void applyChanges() {
        for (int id : TRIGGER_IDS) {
            ScheduleCriteria first = database.findFirstCriteria(id);
            Trigger trigger = BaseTrigger.createTrigger(context, id, permissions);
            if (trigger == null) {
                continue;
            }
            if (first != null) {
                trigger.schedule(first);
            } else {
                trigger.cleanUp();
            }
        }
    }

    @Override
    public void applyChangesDeferred() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyChanges();
            }
        });
    }

    @Override
    public void cancelAll() {
        for (int id : TRIGGER_IDS) {
            Trigger trigger = BaseTrigger.createTrigger(context, id, permissions);
            if (trigger != null) {
                trigger.cleanUp();
            }
        }
    }
}
