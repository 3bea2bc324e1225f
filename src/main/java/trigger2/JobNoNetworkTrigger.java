/*
 * Schedules a JobScheduler job with trigger type 3000 and no network requirement, for criteria
 * that need neither network nor an exact time, on Android O or later. It follows JobNetworkTrigger
 * except for NETWORK_TYPE_NONE and the id. schedule returns true only on RESULT_SUCCESS, and false
 * when the service is missing or the job is refused.
 */
package trigger2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import app.log.LogHelper;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import permission.PermissionChecker;

/**
 * Schedule a {@link JobInfo} with no network requirements.
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobNoNetworkTrigger extends JobTrigger {
    public JobNoNetworkTrigger(@NonNull Context context, @NonNull PermissionChecker settings) {
        super(context, settings);
    }

    @Override
    public boolean isApplicable(@NonNull ScheduleCriteria criteria) {
        // Together with JobNetworkTrigger this splits non-exact criteria by the network flag, so
        // exactly one of the two applies on O and later.
        return super.isApplicable(criteria) && !criteria.isExactTimeRequired() && !criteria.isNetworkRequired();
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean schedule(@NonNull ScheduleCriteria criteria) {
        LogHelper.debug("V3D-TASK-MANAGER", "Job Scheduler requested (" + criteria + ")");
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            JobInfo info = createJobBuilder(criteria)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                    .build();
            // The logged latency is the value createJobBuilder computed from the start timestamp.
            LogHelper.debug("V3D-TASK-MANAGER", "Commit job eligible for execution in : " + info.getMinLatencyMillis());

            int res = scheduler.schedule(info);
            if (res == JobScheduler.RESULT_SUCCESS) {
                LogHelper.debug("V3D-TASK-MANAGER", "Scheduling successful");
                return true;
            }
        }

        LogHelper.debug("V3D-TASK-MANAGER", "Error scheduling");
        return false;
    }

    @Override
    public int getId() {
        return 3000;
    }

}
