/*
 * Captures uncaught exceptions and explicitly requested reports and hands both to a
 * ReportDispatcher built at construction. When enabled, the constructor installs this object as
 * the process default uncaught-exception handler and keeps the previous one. The dispatcher
 * receives that previous handler, or null when disabled. Setting lookups go through a
 * SettingsReader built from the same config.
 */
package app.crash;

import android.content.Context;
import android.content.Intent;

import com.v3d.acra.config.ReportConfig;

import app.crash.reports.ReportCountStore;
import app.report.ErrorReport;
import app.report.ReportDispatcher;
import crashconfig.SettingsReader;
import reporting.ReportContext;

/**
 * Reports uncaught exceptions and explicitly requested exception reports.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{

    public final Context context;

    public final SettingsReader collector;

    public final ReportDispatcher reporter;

    public final ReportConfig config;

    public CrashHandler(Context context, ReportConfig config, ReportCountStore storage, boolean enabled){
        this.context = context;
        this.config = config;
        this.collector = new SettingsReader(context, config);
        Thread.UncaughtExceptionHandler originalExceptionHandler = null;
        // AcraReporter passes false here inside its report process, so that process keeps its
        // existing default handler.
        if (enabled) {
            // The old handler must be read before the swap; otherwise this handler would be
            // recorded as its own predecessor.
            originalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        reporter = new ReportDispatcher(
                context, config, collector, originalExceptionHandler, storage, new ReportContext(context));
    }

    /**
     * Sends a developer requested report for the given throwable.
     *
     * @param t The Throwable to report
     */
    public void reportException(Throwable t) {
        // Unlike uncaughtException, no thread is attached and the report is flagged as developer
        // requested.
        reporter.dispatch(new ErrorReport()
                .setThrowable(t)
                .setDeveloperRequested()
                .withDefaultMessage());
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            AcraReporter.logger.errorWithThrowable(
                    "CoreReporter", "ACRA caught a " + e.getClass().getSimpleName() + " for " + context.getPackageName(), e);
            // Global broadcast for all crashes if an action is set
            if (config.getCrashBroadcastAction() != null) {
                context.sendBroadcast(new Intent(config.getCrashBroadcastAction()));
            }

            final ErrorReport report = new ErrorReport()
                    .withThread(t)
                    .setThrowable(e)
                    .withDefaultMessage();

            reporter.dispatch(report);
        } catch (Throwable fe) {
            AcraReporter.logger.errorWithThrowable(
                    "CoreReporter", "ACRA failed to capture the error - handing off to native error reporter", fe);
            // Because Throwable is caught, a failure in logging, the broadcast or dispatch still
            // ends here with the original thread and exception.
            reporter.handOffToDefaultHandler(t, e);
        }
    }

    public int getIntSetting(int id) {
      return collector.getInt(id);
    }

    public String getStringSetting(String id, String defaultValue) {
      return collector.getString(id, defaultValue);
    }

}
