/*
 * Base for triggers backed by JobScheduler. createJobBuilder turns the criteria into a builder
 * keyed by the criteria's trigger id and aimed at SchedulerJobService, and subclasses add a
 * network requirement and submit it. cleanUp and isScheduled scan the pending jobs. They treat a
 * job as this trigger's when its id, rounded down to an even number by getBaseId, equals getId.
 */
package trigger2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.List;

import app.log.LogHelper;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.trigger.utils.SchedulerJobService;
import permission.PermissionChecker;

/**
 * Use the new {@link JobScheduler} to do our job (pun unintended).
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class JobTrigger extends BaseTrigger {
    /**
     * Is the Job trigger enabled.
     *
     * @return True if enabled, false otherwise.
     */
    public static boolean isEnabled() {
        return true;
    }

    @Override
    public void cleanUp() {
        LogHelper.verbose("V3D-TASK-MANAGER", "cleanUp");
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            for (JobInfo pendingJob : scheduler.getAllPendingJobs()) {
                int jobId = pendingJob.getId();
                // For example, with getId 3010, jobs 3010 and 3011 are cancelled, since
                // getBaseId(3011) is 3011 - 1 = 3010, while job 3000 is kept.
                if (getBaseId(jobId) == getId()) {
                    LogHelper.verbose("V3D-TASK-MANAGER", "job "+jobId+" is cancel");
                    scheduler.cancel(jobId);
                }
            }
        }
    }

    /**
     * Base requirements for a new job.
     *
     * @return true on Android O and later.
     */
    @Override
    public boolean isApplicable(@NonNull ScheduleCriteria criteria) {
        // Jobs are only used from Android O. Below it, both job subclasses report that they are
        // not applicable.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @SuppressLint("MissingPermission")
    public JobInfo.Builder createJobBuilder(@NonNull ScheduleCriteria criteria) {
        JobInfo.Builder builder = new JobInfo.Builder(criteria.getTriggerId(), new ComponentName(context.getPackageName(), SchedulerJobService.class.getName()));

        // A start timestamp that is already in the past gives a negative latency here.
        builder.setMinimumLatency(criteria.getStartTimestamp() - System.currentTimeMillis());
        // Default back-off
        builder.setBackoffCriteria(30_000, JobInfo.BACKOFF_POLICY_LINEAR);

        // Only persist if permission is set.
        if (settings.hasPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED)) {
            builder.setPersisted(true);
        }
        return builder;
    }

    @Override
    public boolean isScheduled() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            List<JobInfo> pendingJobs = scheduler.getAllPendingJobs();

            for (JobInfo pendingJob : pendingJobs) {
                if (getBaseId(pendingJob.getId()) == getId()) {
                    return true;
                }
            }
            return false;
        }
        // With no JobScheduler service this falls back to the base answer, false.
        return super.isScheduled();
    }

    public JobTrigger(@NonNull Context context, @NonNull PermissionChecker settings) {
        super(context, settings);
    }
}
