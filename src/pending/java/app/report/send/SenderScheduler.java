/*
 * Starts delivery of reports in the background and picks the mechanism by platform level. On
 * Android O and later it schedules a job for SenderJobService that needs any network connection.
 * On older versions it starts SenderService directly. Both paths hand over the configuration under
 * the "acraConfig" key, so each receiving service must read it from there.
 */
package app.report.send;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.v3d.acra.sender.SenderJobService;
import com.v3d.acra.sender.SenderService;

public class SenderScheduler {
    public final Context context;
    public final com.v3d.acra.g.a_2 config;

    public SenderScheduler(Context context, com.v3d.acra.g.a_2 config) {
        this.context = context;
        this.config = config;
    }

    public void schedule() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("acraConfig", config);
            ComponentName componentName = new ComponentName(context, SenderJobService.class);
            // The job ID is fixed, so scheduling again replaces a pending job with the same ID
            // instead of queueing a second one.
            JobInfo jobInfo = new JobInfo.Builder(398763426, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setTransientExtras(bundle)
                    .build();
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // If no JobScheduler service is returned, nothing is scheduled and no error is raised.
            if (jobScheduler != null) {
                jobScheduler.schedule(jobInfo);
            }
        } else {
            Intent intent = new Intent(context, SenderService.class);
            // Below O, the configuration travels as a Serializable intent extra, and the service
            // is started at once with no network condition.
            intent.putExtra("acraConfig", config);
            context.startService(intent);
        }
    }
}
