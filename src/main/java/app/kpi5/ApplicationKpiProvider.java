package app.kpi5;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQApplicationKpi;
import com.v3d.zalveren.internal.kpi.part.EQApplicationKpiPart;

import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.agent2.ManagerRegistry;
import app.config3.ConfigurationManager;
import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.net2.TrafficStats2;
import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import permission.PermissionChecker;
import vallelix.event.model.TriggersCondition;
import wifi.channel.ChannelKey;

/**
 * Application usage (SLM) provider: watches the application in the foreground and reports one
 * EQApplicationKpi per session of a monitored application, from the moment it comes to the
 * foreground until it leaves it or the screen goes off.
 * <p>
 * The condition holds the monitored applications (the name of each trigger is the regex of the
 * package) and the two refresh periods in seconds: the foreground application is polled every
 * minCount seconds ("refresh full") while a session is open and every maxCount seconds ("refresh
 * idle") otherwise. The foreground application comes from the usage statistics, so the provider
 * needs the usage access.
 */
public class ApplicationKpiProvider extends KpiProvider<TriggersCondition> {

    private static final String LOG_TAG = "V3D-EQ-APPLICATION-SLM";

    /** Poll period when the condition gives none, in seconds. */
    private static final int DEFAULT_PERIOD_S = 10;

    /** Registry of the agent managers, as the other SLM providers receive it. */
    public final ManagerRegistry managerRegistry;

    /** Builds and fills the session KPIs. */
    public final KpiProviderService dataSource;

    /** Polls the foreground application on the provider's looper. */
    public final Handler handler;

    /** Compiled regexes of the monitored applications, in the order of the configuration. */
    public final ArrayList<Pattern> monitoredApplications = new ArrayList<>();

    /** Package in the foreground at the last poll, null when unknown or screen off. */
    public String foregroundPackage;

    /** End of the last window read from the usage statistics. */
    public long lastPollTime;

    /** The session in progress, null when no monitored application is in the foreground. */
    public Session session;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            poll();
            if (started.get()) {
                handler.postDelayed(this, getPollPeriodMs());
            }
        }
    };

    public ApplicationKpiProvider(Context context, TriggersCondition owner, ConfigurationManager configurationManager, PermissionChecker permissionChecker,
                                  KpiProviderService.EventCallback eventCallback, KpiProviderService dataSource, LocationClient locationClient, Looper handlerLooper,
                                  ManagerRegistry managerRegistry) {
        super(context, owner, configurationManager, permissionChecker, dataSource, locationClient, handlerLooper, eventCallback, 3);
        this.dataSource = dataSource;
        this.managerRegistry = managerRegistry;
        this.handler = new Handler(handlerLooper);
        if (owner.getTriggers() != null) {
            for (ChannelKey application : owner.getTriggers()) {
                if (application.getName() == null) {
                    continue;
                }
                try {
                    monitoredApplications.add(Pattern.compile(application.getName()));
                } catch (PatternSyntaxException e) {
                    LogHelper.warn(LOG_TAG, "Invalid application regex " + application.getName() + " : " + e);
                }
            }
        }
    }

    @Override
    public void start3() {
        LogHelper.info(LOG_TAG, "start Provider");
        if (started.get()) {
            LogHelper.warn(LOG_TAG, "Application service is already running");
            return;
        }
        if (!isOwnerActive()) {
            LogHelper.debug(LOG_TAG, "Application service is disabled");
            return;
        }
        if (monitoredApplications.isEmpty()) {
            LogHelper.debug(LOG_TAG, "No application to monitor");
            return;
        }
        if (!isAvailable()) {
            LogHelper.warn(LOG_TAG, "Missing usage access");
            return;
        }
        started.set(true);
        lastPollTime = System.currentTimeMillis() - getPollPeriodMs();
        handler.post(pollTask);
    }

    /**
     * A session in progress ends as cancelled.
     */
    @Override
    public void stop() {
        LogHelper.info(LOG_TAG, "stop Provider");
        started.set(false);
        handler.removeCallbacks(pollTask);
        handler.post(new Runnable() {
            @Override
            public void run() {
                closeSession(System.currentTimeMillis(), EQApplicationKpiPart.END_ID_CANCEL);
            }
        });
    }

    /**
     * The permission check of the provider service is run again (usage access may have been
     * granted since the start).
     */
    @Override
    public void onPermissionsChanged() {
        if (!started.get()) {
            start3();
        }
    }

    /**
     * Usage access is granted in the settings, not as a runtime permission.
     */
    @Override
    public boolean isAvailable() {
        return isSupported() && permissions.hasPermissions();
    }

    @Override
    public boolean shouldStart(EQKpiInterface requestType) {
        // The KPIs of this provider are built from the foreground changes only.
        return false;
    }

    @Override
    public boolean shouldStop(EQKpiInterface requestType) {
        return false;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface requestType) {
        return null;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        return null;
    }

    /**
     * @return the poll period: refresh full during a session, refresh idle otherwise
     */
    public long getPollPeriodMs() {
        int periodS = session != null ? getOwner().getMinCount() : getOwner().getMaxCount();
        return (periodS > 0 ? periodS : DEFAULT_PERIOD_S) * 1000L;
    }

    /**
     * Reads the foreground changes since the last poll and opens or closes the session.
     */
    public void poll() {
        long now = System.currentTimeMillis();
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && !powerManager.isInteractive()) {
            // Screen off: nothing is in the foreground.
            foregroundPackage = null;
        } else {
            foregroundPackage = readForegroundPackage(lastPollTime, now, foregroundPackage);
        }
        lastPollTime = now;

        if (session != null && !session.packageName.equals(foregroundPackage)) {
            closeSession(now, 1);
        }
        if (session == null && foregroundPackage != null && isMonitored(foregroundPackage)) {
            openSession(foregroundPackage, now);
        }
    }

    /**
     * @return the package last moved to the foreground in the window, the previous one when
     * nothing moved, null when the previous one moved to the background
     */
    @SuppressWarnings("deprecation")
    public String readForegroundPackage(long begin, long end, String previous) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return previous;
        }
        String current = previous;
        UsageEvents events = usageStatsManager.queryEvents(begin, end);
        if (events == null) {
            return previous;
        }
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                current = event.getPackageName();
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND
                    && event.getPackageName() != null && event.getPackageName().equals(current)) {
                current = null;
            }
        }
        return current;
    }

    public boolean isMonitored(String packageName) {
        for (Pattern pattern : monitoredApplications) {
            if (pattern.matcher(packageName).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the KPI of a session: identifiers, start parts and the application's traffic
     * counters.
     */
    public void openSession(String packageName, long now) {
        EQApplicationKpi kpi = new EQApplicationKpi(EQServiceMode.SLM);
        KpiBuilder.getInstance().fillIdentifiersWithoutIteration(kpi, now, now);
        dataSource.fillKpi(kpi.getRadioInfoStart());
        dataSource.fillKpi(kpi.getBatteryInfoStart());
        dataSource.fillKpi(kpi.getWifiInfoStart());
        dataSource.fillKpi(kpi.getSimInfos());

        EQApplicationKpiPart part = kpi.getApplicationKpiPart();
        part.setAppPackage(packageName);
        part.setForeground(true);
        int uid = -1;
        PackageManager packageManager = getContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            uid = applicationInfo.uid;
            part.setAppName(String.valueOf(packageManager.getApplicationLabel(applicationInfo)));
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            part.setAppVersion(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.warn(LOG_TAG, "Unknown application " + packageName);
        }
        session = new Session(packageName, uid, now, kpi);
        LogHelper.debug(LOG_TAG, "Session started for " + packageName);
    }

    /**
     * Ends the session in progress, if any, with the given end id, and reports its KPI: time in
     * the foreground, volumes and mean throughputs (kbit/s) over that time.
     */
    public void closeSession(long now, int endId) {
        Session current = session;
        if (current == null) {
            return;
        }
        session = null;
        EQApplicationKpi kpi = current.kpi;
        dataSource.fillKpi(kpi.getRadioInfoEnd());
        dataSource.fillKpi(kpi.getBatteryInfoEnd());
        dataSource.fillKpi(kpi.getWifiInfoEnd());

        EQApplicationKpiPart part = kpi.getApplicationKpiPart();
        long duration = Math.max(0L, now - current.startTime);
        part.setFgTime(duration);
        part.setRunTime(duration);
        part.setTerminaisonId(endId);
        if (current.uid >= 0) {
            long volDo = Math.max(0L, TrafficStats2.getUidRxBytes(current.uid) - current.rxStart);
            long volUp = Math.max(0L, TrafficStats2.getUidTxBytes(current.uid) - current.txStart);
            part.setVolDo(volDo);
            part.setVolUp(volUp);
            if (duration > 0) {
                part.setDoTh(volDo * 8f / duration);
                part.setUpTh(volUp * 8f / duration);
            }
        }
        LogHelper.debug(LOG_TAG, "Session ended for " + current.packageName + " after " + duration + " ms");
        reportKpi(kpi);
    }

    /**
     * A monitored application's stay in the foreground.
     */
    public static class Session {
        public final String packageName;
        public final int uid;
        public final long startTime;
        public final long rxStart;
        public final long txStart;
        public final EQApplicationKpi kpi;

        public Session(String packageName, int uid, long startTime, EQApplicationKpi kpi) {
            this.packageName = packageName;
            this.uid = uid;
            this.startTime = startTime;
            this.kpi = kpi;
            this.rxStart = uid >= 0 ? TrafficStats2.getUidRxBytes(uid) : 0L;
            this.txStart = uid >= 0 ? TrafficStats2.getUidTxBytes(uid) : 0L;
        }
    }
}
