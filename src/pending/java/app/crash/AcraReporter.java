package app.crash;

import android.content.Context;

import com.v3d.acra.config.ReportConfig;

import java.io.FileInputStream;
import java.io.IOException;

import app.crash.reports.ReportCountStore;
import app.prefs.PreferencesProvider;
import log.AndroidLogger;
import log.ReportLogger;
import reporting.StartupProcessor;
import reporting.StreamReader;

/**
 * Component to create/read/send crash reports.
 *
 * Hold/hand off references to a provider, config/prefs  and a handler.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class AcraReporter {

    public final Context context;
    public final ReportConfig config;
    public final ReportCountStore storage;
    public final CrashHandler handler;

    // The report process is told apart by the suffix of its name, read from the process command
    // line.
    public static boolean isReportProcess() {
        String processName = readProcessName();
        // A process name that cannot be read counts as not the report process.
        return null!=processName && processName.endsWith(":equalonereport");
    }

    public static ReportLogger logger = new AndroidLogger();

    /**
     * Creates the crash reporter.
     *
     * @param context the app's context
     * @param config crash report configuration
     * @param enabled true if the reporter should be activated.
     *
     */
    public AcraReporter(Context context, ReportConfig config, boolean enabled) {
        // Computed once here because the handler and the startup steps both depend on it.
        final boolean isReportProcess = isReportProcess();
        this.context = context;
        this.config = config;
        PreferencesProvider prefsProvider = new PreferencesProvider(context, config);
        prefsProvider.getPreferences();
        storage = new ReportCountStore(context);
        // The handler replaces the default uncaught-exception handler only outside the report
        // process.
        handler = new CrashHandler(context, config, storage, !isReportProcess);
        // Startup cleanup and report processing run only when enabled and outside the report
        // process, so they run once per app start.
        if (enabled && !isReportProcess) {
            // Outside the report process: run the startup steps
            StartupProcessor sender = new StartupProcessor(context, config);
            // Cleanup runs before processing, so reports it removes are never sent.
            if (config.isStartupCleanupEnabled()) sender.cleanUp();
            sender.processReports();
        }
    }

    /**
     * Allows to supply your own implementation of ReportLogger in case you
     * do not wish to use the default android provided implementation.
     *
     * @param logger null is not allowed
     * @throws NullPointerException if {@code logger} is {@code null}.
     */
    public void setLogger(ReportLogger logger) {
        if (logger == null) {
            // The logger is a static field shared by all instances, so null is rejected before it
            // is replaced.
            throw new NullPointerException("ACRALog cannot be null");
        }
        AcraReporter.logger = logger;
    }

    public static String readProcessName() {
        try {
            // The command line is NUL-padded; trim strips the trailing padding and whitespace.
            return StreamReader.readFully(new FileInputStream("/proc/self/cmdline")).trim();
        } catch (IOException e) {
            return null;
        }
    }

  public ReportCountStore getStorage() {
    return storage;
  }

  public CrashHandler getHandler() {
    return handler;
  }
}
