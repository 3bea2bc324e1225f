/*
 * Base JobService that builds a fresh SdkConfig and initializes SafeModeManager on every job
 * start, then hands the job to the subclass. Job stops go straight to the subclass. Both framework
 * entry points are final, so subclasses cannot bypass the initialization.
 */
package app.kernel;

import android.annotation.TargetApi;
import android.os.Build;
import android.app.job.JobParameters;
import android.app.job.JobService;

import app.config5.SdkConfig;
import app.safemode.SafeModeManager;

/**
 * Protected Job Service that initializes the safe mode manager before running the job
 **/
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class ProtectedJobService extends JobService {
    public abstract boolean onStartJobProtected(JobParameters params);
    public abstract boolean onStopJobProtected(JobParameters params);

    @Override
    public final boolean onStartJob(JobParameters params) {
        SdkConfig cfg = new SdkConfig(getApplicationContext());
        SafeModeManager.init(getApplicationContext(), cfg) ;
        return onStartJobProtected(params);
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return onStopJobProtected(params);
    }
}
