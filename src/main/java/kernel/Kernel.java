/*
 * Coordinates startup and shutdown of the SDK's managers. Public calls such as init, start, stop,
 * requestRefresh and the profile callbacks change an integer status and post message codes to a
 * KernelHandler on a dedicated KernelThread. That thread then does the heavy work in initInternal,
 * onStart, onStopping and refresh. Initialization checks permissions and storage and branches on
 * the safe mode state. When the stored SDK version differs, it migrates stored data, then builds
 * the configuration, license, task and manager objects in dependency order and starts the task
 * manager. Status changes go through setStatus, which persists them; computeStatusCode turns
 * status plus safe mode into a public code; subclasses supply onBootEvent, onStopping and onStart.
 */
package kernel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import api.ServiceRegistry;

import app.agent2.ManagerRegistry;
import anonymous.AnonymousConfig;
import app.binder.BroadcastSender;
import app.cache2.CacheManager;
import app.config.holder.ConfigChangeNotifier;
import app.config.db.DbConfigProvider;
import app.config3.ConfigurationCallback;
import app.config3.ConfigurationManager;
import app.config3.ConfigurationState;
import app.config5.SdkConfig;
import app.config7.FileConfigLoader;
import app.consent.ConsentSettings;
import app.database.DatabaseHelperProvider;
import app.database.KpiDatabaseHelper;
import app.database.TaskDatabaseHelper;
import engine.TaskFactory;
import app.guard2.RestartTimeout;
import app.kernel.DisasterRecoveryStore;
import app.kernel.KpiBuilder;
import app.kernel.ProfileListener;
import app.kernel.StopCallback;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import permission.PermissionChecker;
import prefs2.StoreRegistry;
import app.request2.KpiRequest;
import app.runtime.ExecutionContext;
import app.safemode.SafeModeManager;
import app.scheduling2.TaskManager;
import app.scheduling2.TaskRegistry;
import app.spool.PendingKpiStore;
import app.spool.SpoolerStorage;
import app.upload.CustomerWebService;
import agent.ClusterIdManager;
import callbacks.TestStateListener;
import license.LicenseReader;
import license.LicenseWriter;
import license.agreement.LicenseManager;
import util.ActionCallback;

import com.v3d.acra.V3DACRA;
import com.v3d.zalveren.inpc.client.endpoint.TicketORM;
import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import java.io.File;

/**
 * The Kernel manages the lifecycle of the SDK managers and services
 */
public abstract class Kernel extends ContextWrapper implements StopCallback, ProfileListener {
    /**
     * EQSDK Info
     */
    public static String killProtectionPrefName = "com.v3d.vallelix.KILL_PROTECTION_SHARED_PREF";
    /**
     * Key inside the killProtectionPrefName preferences file that holds the last initialized SDK
     * version code; initializeInternal compares it with 907020000 to decide whether migrations
     * run.
     */
    public static String sdkVersionPrefName = "com.v3d.vallelix.SDK_VERSION_SHARED_PREF";
    /**
     * sendKernelMessage replaces the handler and thread together when posting fails, so read these
     * fields at use time rather than keeping a copy.
     */
    public KernelHandler kernelHandler;
    public KernelThread kernelThread;

    /**
     * Static, so it is shared by every Kernel in the process; doInitialize only assigns it while
     * it is false, so once true it stays true there.
     */
    public static boolean foregroundMode;
    public final SdkConfig clientConfig;
    public final SharedPreferences prefs;
    public final PermissionChecker permissionChecker;
    public final StorageContext storageContext;
    public final SafeModeManager safeModeState;
    public final BroadcastSender settingsProvider;
    public KernelMode mode;
    public TestStateListener listener;
    /**
     * Internal lifecycle value set through setStatus: 0 idle or released, 10 init posted, 20
     * initialized, 30 start posted, 50 stop posted; 40 is the only value at which updateConfig and
     * the already-running branch of start proceed.
     */
    public int status;
    public ManagerRegistry managerRegistry;
    public TaskManager serviceManager;
    public ConfigurationManager coreKernel;
    public LicenseManager dqaManager;


    public ServiceRegistry configManager;
    public Notification notification;

    public Kernel(Context context,
                  SdkConfig config,
                  SafeModeManager safeModeManager,
                  BroadcastSender settingsProvider,
                  KernelMode mode)
    {
        // Wraps the same context in a default StorageContext, whose files directory is the
        // vallelix subfolder.
        this(context, config, safeModeManager, settingsProvider, new StorageContext(context), mode);
    }

    public Kernel(Context context,
                  SdkConfig config,
                  SafeModeManager safeModeManager,
                  BroadcastSender settingsProvider,
                  StorageContext storageContext,
                  KernelMode mode) {
        super(context);
        this.safeModeState = safeModeManager;
        this.clientConfig = config;
        this.storageContext = storageContext;
        this.mode = mode;
        this.settingsProvider = settingsProvider;
        this.permissionChecker = new PermissionChecker(context);
        // The thread is started before getLooper is called because HandlerThread.getLooper returns
        // null for an unstarted thread and otherwise waits until the looper exists; every posted
        // kernel message then runs on this thread.
        kernelThread = new KernelThread("KERNEL_" + this.mode);
        kernelThread.start();
        kernelHandler = new KernelHandler(this, kernelThread.getLooper());
        prefs = context.getSharedPreferences(killProtectionPrefName, Context.MODE_PRIVATE);
    }

    public ConsentSettings getKpiReporter() {
        if (coreKernel != null) {
            return coreKernel.getReportSettings();
        } else {
            return null;
        }
    }

    /**
     * Called on the kernel thread when message 50 is handled; synchronizing on this kernel keeps
     * it from overlapping init, start, stop or release from other threads.
     */
    public synchronized void initInternal() {
        LogHelper.measureTime("Kernel::initInternal()" + System.currentTimeMillis(),
                () -> doInitInternal());
    }

    private Object doInitInternal() {
        if (checkPrerequisites()) {
            // DISABLED and SAFE_MODE both run full initialization, LIMITED_MODE only reports the
            // limited boot and releases, and any other state does nothing.
            switch (safeModeState.getState()) {
                case DISABLED:
                case SAFE_MODE:
                    initializeInternal();
                    break;
                case LIMITED_MODE:
                    initLimitedMode();
                    break;
            }
        } else {
            // Failed prerequisites have already set status 0; progress code 4 tells the listener
            // initialization did not run.
            if (listener != null) {
                listener.onProgress(4);
            }
        }
        return null;
    }

    /**
     * Releases the kernel managers and services
     */
    public synchronized void release() {
        LogHelper.measureTime("Kernel::release",
                () -> doRelease());
    }

    private Object doRelease() {
        // Release is refused at status 30, 40, 50 or higher, so callers such as initLimitedMode
        // reset the status to 0 first.
        if (status >= 30) {
            LogHelper.warn("Kernel", "Kernel is not ready to be released (" + status + ")");
            return null;
        }
        // quitSafely lets queued messages finish; afterwards sendMessage on the old handler
        // returns false, which makes sendKernelMessage build a new thread on the next post.
        kernelThread.quitSafely();
        if (dqaManager != null) {
            dqaManager.shutdown();
            dqaManager = null;
        }
        if (managerRegistry != null) {
            managerRegistry.release();
            managerRegistry = null;
        }
        if (null != coreKernel) {
            // initializeInternal registered this manager with the shared notifier, so it is
            // removed before being dropped; a later init registers a fresh one.
            ConfigChangeNotifier.getInstance().deleteObserver(coreKernel);
            coreKernel = null;
        }
        configManager = null;
        if (serviceManager != null) {
            serviceManager.release();
            serviceManager = null;
        }
        managerRegistry = null;
        // Status 0 lets init run a fresh initialization.
        setStatus(0);
        // This is the listener's onStopped, not this kernel's restarting onStopped.
        if (listener != null) {
            listener.onStopped();
        }
        return null;
    }

    public final void initLimitedMode() {
        LogHelper.info("Kernel", "initInternalLimitedMode()");
        // Status is forced to 0 because doRelease returns early at 30 and above; release then
        // calls listener.onStopped before progress code 3 is reported.
        setStatus(0);
        onBootEvent(EQKpiEvents.LIMITED_MODE);
        release();
        if (listener != null) {
            listener.onProgress(3);
        }
    }

    /**
     * Call by KernelHandler to proceed initializing of the kernel called by initInternal() method
     */
    public final void initializeInternal() {
        LogHelper.info("Kernel", "initializeInternal(" + safeModeState.getState() + ")");
        Context context = getApplicationContext();
        // -1 means no version was stored yet, which isSdkVersionChanged counts as a change.
        // Example: with -1, upgradeFromVersion runs only its first block, and further down the
        // task manager is cleared and tickets are migrated because -1 < 907000012.
        int currentVersion = prefs.getInt(sdkVersionPrefName, -1);
        boolean isVersionUpgraded = isSdkVersionChanged(currentVersion);
        if (isVersionUpgraded) {
            upgradeSharedPrefs(currentVersion);
        }
        // The new version is written only after upgradeSharedPrefs has used the old one;
        // currentVersion still holds the old value for the ticket check below.
        prefs.edit().putInt(sdkVersionPrefName, 907020000).apply();
        // Must run before CacheManager.getInstance().getPrimaryCubes() further down, which reads
        // the databases from it.
        CacheManager.init(context.getApplicationContext());

        LicenseReader licenseReader = new LicenseReader(context, clientConfig);
        LicenseWriter licenseWriter = new LicenseWriter(context, licenseReader);
        TaskRegistry taskRegistry = TaskRegistry.getInstance();
        ClusterIdManager clusterIdManager = new ClusterIdManager(context, clientConfig.getClusterIdProvider(), permissionChecker, licenseReader, licenseWriter, this);

        ConfigChangeNotifier appointmentSessionHolder = ConfigChangeNotifier.getInstance();

        Looper serviceLooper = kernelHandler.getLooper();
        RestartTimeout appointmentRestartTimeout = new RestartTimeout();
        coreKernel = new ConfigurationManager(context, serviceLooper, licenseReader, licenseWriter, clientConfig,
                                                settingsProvider, permissionChecker, mode, foregroundMode, notification,
                                                appointmentRestartTimeout, appointmentSessionHolder);
        // doRelease undoes this registration; the same ConfigurationManager instance is also
        // handed to ManagerRegistry and TaskFactory in several roles.
        appointmentSessionHolder.addObserver(coreKernel);

        ConfigurationState configurationState = coreKernel.getState();
        // Built from the new configuration state's settings; its "customer" handler is cast to
        // CustomerWebService for the LicenseManager, so it has to exist before dqaManager.
        configManager = new ServiceRegistry(configurationState.getSettings(), clientConfig, licenseReader);
        //Create new LicenseManager and initialize it
        CustomerWebService customerWebService = (CustomerWebService) configManager.getHandler("customer");
        //Create Kernel Looper for manager
        Looper kernelLooper = kernelThread.getLooper();
        dqaManager = new LicenseManager(context, licenseReader, licenseWriter, this, kernelLooper, customerWebService);

        // Creates the shared KpiBuilder that onVersionUpgraded later fetches with getInstance.
        KpiBuilder.getOrCreate(coreKernel, configurationState);

        DatabaseHelperProvider dbProvider = CacheManager.getInstance().getPrimaryCubes();
        TaskDatabaseHelper taskDatabaseHelper = dbProvider.getTaskDatabaseHelper();
        serviceManager = new TaskManager(taskDatabaseHelper, context, taskRegistry, coreKernel, permissionChecker, mode, kernelHandler);
        // SDK Upgrade
        if (isVersionUpgraded) {
            // Any version change clears stored tasks; TicketORM migration runs only when the
            // previous version was below 907000012, which includes the first-run value -1.
            serviceManager.clearAll();
            if (currentVersion < 907000012) {
                KpiDatabaseHelper kpiDatabaseHelper = dbProvider.getHelper();
                new TicketORM(kpiDatabaseHelper).migrateTickets(context);
            }
        }
        //Updated DQA Custom fields
        V3DACRA.putCustomData("DqaId", dqaManager.getDqaSettings().getDqaId());
        V3DACRA.putCustomData("Portal", String.valueOf(configurationState.getSettings().getStartUrl()));
        //Setup spooler
        ExecutionContext executionContext = new ExecutionContext();
        // A single PendingKpiStore in this folder is shared by ManagerRegistry and SpoolerStorage.
        File spoolFolder = SpoolerStorage.resolveSpoolFolder(context);
        PendingKpiStore kpiStore = new PendingKpiStore(context, spoolFolder);
        Looper alarmLooper = kernelThread.getLooper();
        StoreRegistry storeRegistry = new StoreRegistry(context);
        managerRegistry = new ManagerRegistry(context, clientConfig, alarmLooper, executionContext, storeRegistry,
                                                dqaManager, coreKernel, clusterIdManager,
                                                serviceManager, configManager, coreKernel.getLicenseManager(),
                                                this, this, this, settingsProvider, appointmentRestartTimeout,
                                                coreKernel, kpiStore);
        // KPI Report Settings
        ConsentSettings consent = getKpiReporter();
        // Binds the consent settings to the new manager registry when coreKernel provides them.
        if (consent != null) {
            consent.setSession(managerRegistry);
        }
        AnonymousConfig anonymousSettings = new AnonymousConfig(clientConfig.isAnonymous(),
                clientConfig.getNonAnonymizedFields());
        SpoolerStorage storage = new SpoolerStorage(context, clusterIdManager, dqaManager, kpiStore, anonymousSettings);
        TaskFactory taskFactory = new TaskFactory(
                                                    context,
                                                    clientConfig,
                                                    managerRegistry,
                                                    managerRegistry.getKpiProvider(),
                                                    executionContext,
                                                    configManager,
                                                    storage,
                                                    coreKernel,
                                                    serviceLooper,
                                                    settingsProvider,
                                                    clientConfig.isHttpEncryption(),
                                                    clientConfig.isKpiCompression());
        // Started last, once the TaskFactory has every dependency; status 20 is set only after
        // this returns, so an exception above leaves status at 10.
        serviceManager.start(taskFactory);

        setStatus(20);
        if (listener != null) {
            // onCancelled is what reports a finished initialization here; doInitialize sends the
            // same call when init repeats on an initialized kernel.
            listener.onCancelled();
        }
    }


    /**
     * Check permissions & storage used by the kernel before initializing
     */
    public final boolean checkPrerequisites() {
        // Missing INTERNET or WAKE_LOCK ends initialization with status 0 before any folder is
        // touched.
        if (!hasRequiredPermissions()) {
            LogHelper.info("Kernel", "Missing INTERNET and WAKE_LOCK permission to run, SDK stop now");
            setStatus(0);
            return false;
        }
        // Prepare INTERNAL storage
        File storageFile = storageContext.getFilesDir();
        LogHelper.debug("Kernel", "Init folders (" + storageFile + ")");
        //Create internal filedata folder if it doesn't exist
        if (!storageFile.exists() && !storageFile.mkdirs()) {
            LogHelper.info("Kernel", "Can't create folder " + storageFile + ", SDK stop now");
            setStatus(0);
            return false;
        }

        // Prepare EXTERNAL storage if available, failures are only logged
        try {
            // External storage is optional: a null directory, a failed mkdirs, or the
            // EQTechnicalException that StorageContext throws when the lookup fails are only
            // logged, and true is still returned.
            File externalStorage = storageContext.getExternalDir();
            LogHelper.debug("Kernel", "Init folders (" + externalStorage + ")");
            if (externalStorage != null) {
                if (!externalStorage.exists() && !externalStorage.mkdirs()) {
                    LogHelper.warn("Kernel", "Can't create folder " + externalStorage);
                }
            } else {
                LogHelper.warn("Kernel", "No External Storage Found");
            }
        } catch (EQTechnicalException e) {
            LogHelper.warn("Kernel", e.getLocalizedMessage());
        }
        return true;
    }

    /**
     * Updates kernel status and saves it
     * @param status kernel status
     */
    public void setStatus(int status) {
        LogHelper.debug("Kernel", String.format("setStatus " + status));
        // Persisted before the field is updated, on every call, including repeats of the same
        // value.
        DisasterRecoveryStore.getInstance(getBaseContext()).setKernelStatus(status);
        this.status = status;
    }

    /**
     * Restarts the Kernel
     */
    @Override
    public void onStopped() {
        LogHelper.measureTime("restart",
                () -> doRestart());
    }

    private Object doRestart() {
        // Reports DQA_STOPPED_OR_KILLED through the subclass's onStopping, then calls start and
        // ignores its result.
        onStopping(EQKpiEvents.DQA_STOPPED_OR_KILLED);
        start();
        return null;
    }

    @SuppressLint("ApplySharedPref")
    public void upgradeFromVersion(int upgradeFromVersion, SharedPreferences sharedPrefs,
                                      Context context, SafeModeManager safeModeManager) {
        // Safe mode is switched off on every upgrade, before any migration step.
        safeModeManager.deactivateSafeMode();

        // The blocks are cumulative: each runs when the old version is below its threshold.
        // Example: from 901000000 the first two are skipped, while the server cache migration
        // (below 901070014) and the ActionCallback migration (below 905000027) both run.
        if (upgradeFromVersion < 800010006) //Client config
        {
            // For -1 only the data_collect_enabled default is written; the later blocks all
            // exclude -1.
            if (upgradeFromVersion != -1) {
                DbConfigProvider.migrateLegacy(context);
            }

            if (sharedPrefs != null && !sharedPrefs.contains("data_collect_enabled")) {
                // commit writes synchronously, so the client config default is on disk before
                // initialization goes on; an existing value is left unchanged.
                sharedPrefs.edit().putBoolean("data_collect_enabled", clientConfig.getDataCollect()).commit();
            }
        }

        if (upgradeFromVersion != -1 && upgradeFromVersion < 900000000)  //Server config
        {
            new FileConfigLoader(context).deleteConfigFile();
        }

        if (upgradeFromVersion != -1 && upgradeFromVersion < 901070014)  //Server cache
        {
            DbConfigProvider.migrateV901(context);
        }


        if (upgradeFromVersion != -1 && upgradeFromVersion < 905000027)
        {
            new ActionCallback(getApplicationContext().getFilesDir()).migrate();
        }
    }

    public final void onVersionUpgraded(String oldVersion, String newVersion) {
        LogHelper.debug("Kernel", "onApplicationVersionUpgraded(), from old version : " + oldVersion + " ; to new version : " + newVersion);

        // Update License
        if (managerRegistry != null) {
            // Records the new app version in the license when managers exist.
            managerRegistry.getLicenseManager().licenseWriter.saveDqaVersion(newVersion);
        }

        Bundle extraData = new Bundle();
        extraData.putSerializable("isResult", Boolean.FALSE);
        // Posts an AGENT_UPDATE boot KPI with isResult false; it reads managerRegistry and the
        // KpiBuilder instance, both created by initializeInternal.
        KpiPoster.postEnvelope(
                new KpiRequest(KpiBuilder.getInstance().createWelraTor(EQBootFlag.AGENT_UPDATE, managerRegistry.getKpiProvider()), extraData),
                managerRegistry);
    }

    /**
     * Posts the initialization of the Kernel on its thread
     */
    public synchronized void init(TestStateListener listener, boolean foreground, Notification notification) {
        LogHelper.measureTime("Kernel::init()" + System.currentTimeMillis(),
                () -> doInitialize(foreground, listener, notification));
    }

    private Object doInitialize(boolean foreground, TestStateListener listener, Notification notification) {
        // Only status below 10 accepts init: status becomes 10 and message 50 makes the kernel
        // thread call initInternal.
        if (status < 10) {
            setStatus(10);
            // A later init with foreground false leaves an earlier true in place.
            if (!foregroundMode) {
                foregroundMode = foreground;
            }
            this.listener = listener;
            this.notification = notification;
            sendKernelMessage(50);
        } else {
            LogHelper.warn("Kernel", "Kernel is already initialized (" + status + ")");
            // At 10 or 50 the call is only logged; at 20, 30 or 40 the new listener replaces the
            // old one and gets onCancelled at once.
            if (status == 20
                    || status == 30
                    || status == 40) {
                this.listener = listener;
                listener.onCancelled();
            }
        }
        return null;
    }

    /**
     * Requests the Kernel stop on its thread
     */
    public synchronized boolean stop(EQKpiEvents eventType) {
        // The status change and the post happen now; the subclass's onStopping runs later on the
        // kernel thread when message 300 is handled.
        return (Boolean) LogHelper.measureTime("Kernel::stop" + eventType,
                () -> doStop(eventType));
    }

    /**
     * Refreshes the manager registry
     */
    public void refresh() {
        if (managerRegistry != null) {
            managerRegistry.alertPermissionsChanged();
        }
    }

    /**
     * Posts a refresh on the Kernel thread
     */
    public void requestRefresh() {
        // Message 400 makes the handler call refresh.
        kernelHandler.sendMessage(kernelHandler.obtainMessage(400));
    }

    /**
     * Compares with the public code from computeStatusCode, recomputed per candidate, not with the
     * internal status. Example: internal 20 with the DQA not accepted gives 2, so isStatusIn(1, 2)
     * is true and isStatusIn(1) is false.
     */
    public boolean isStatusIn(int... status) {
        for (int i : status) {
            if (i == computeStatusCode()) {
                return true;
            }
        }
        return false;
    }

    public synchronized int getInternalStatus() {
        return status;
    }

    private Boolean doStop(EQKpiEvents eventType) {
        // A stop is accepted from any status below 50, including 0; a second stop while one is
        // pending returns false.
        if (status < 50) {
            setStatus(50);
            kernelHandler.sendMessage(kernelHandler.obtainMessage(300, eventType));
            return true;
        } else {
            LogHelper.warn("Kernel", "Can't stop Kernel in the current state (" + status + ")");
            return false;
        }
    }

    /**
     * Starts the Kernel
     */
    private Boolean doStart() {
        boolean result;
        // Except at 40, start needs no managers yet or an accepted DQA; it then sets 30 and posts
        // message 100 so the kernel thread calls onStart. Otherwise it returns false and leaves
        // status unchanged.
        if (status != 40) {
            if (managerRegistry == null
                    || managerRegistry.getLicenseManager().isDqaAccepted()) {
                setStatus(30);
                sendKernelMessage(100);
                result = true;
            } else {
                result = false;
            }
        } else {
            // At 40 nothing is posted and true is returned; with safe mode DISABLED tasks are
            // rescheduled from the current configuration before onStarted, otherwise onFinished is
            // called.
            if (listener != null) {
                if (safeModeState.getState().equals(SafeModeState.DISABLED)) {
                    if (serviceManager != null && coreKernel != null) {
                        serviceManager.rescheduleFromServices(coreKernel.getState());
                    }
                    listener.onStarted();
                } else {
                    listener.onFinished();
                }
            }
            result = true;
        }
        return result;
    }

    public synchronized boolean start() {
        return (Boolean) LogHelper.measureTime("Kernel::start",
                () -> doStart());
    }

    private void sendKernelMessage(int what) {
        // Handler.sendMessage returns false when the looper is exiting, as after release's
        // quitSafely; a new thread and handler for the same mode are then created and take the
        // message.
        if (!kernelHandler.sendMessage(kernelHandler.obtainMessage(what))) {
            kernelThread = new KernelThread("KERNEL_" + this.mode);
            kernelThread.start();
            kernelHandler = new KernelHandler(this, kernelThread.getLooper());
            kernelHandler.sendMessage(kernelHandler.obtainMessage(what));
        }
    }

    /**
     * @return the public status code computed from the internal status and the safe mode state
     */
    public int computeStatusCode() {
        // Internal 0 or 10 give 5 in LIMITED_MODE, else 0; 20 gives 1 with an accepted DQA, else
        // 2; 30 gives 1; 40 or 50 give 4 in SAFE_MODE, else 3; any other value gives 0.
        int status = getInternalStatus();
        switch (status) {
            case 0:
            case 10:
                if (safeModeState.getState().equals(SafeModeState.LIMITED_MODE)) {
                    return 5;
                }
                return 0;
            case 20:
                if (managerRegistry != null
                        && managerRegistry.getLicenseManager().isDqaAccepted()) {
                    return 1;
                }
                return 2;
            case 30:
                return 1;
            case 40:
            case 50:
                if (safeModeState.getState().equals(SafeModeState.SAFE_MODE)) {
                    return 4;
                }
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Returns The {@link ManagerRegistry}
     */
    public ManagerRegistry getManagerRegistry() {
        return managerRegistry;
    }

    /**
     * @return the service manager
     */
    public TaskManager getServiceManager() {
        return serviceManager;
    }


    /**
     * Posts the profile update on the Kernel thread
     */
    @Override
    public void onProfileSet(ConfigurationCallback callback) {
        // Handled as updateConfig with clear false; KernelHandler does not read the -1 arguments.
        Message message = kernelHandler.obtainMessage(600, -1, -1, callback);
        kernelHandler.sendMessage(message);
    }

    /**
     * Posts the profile clearing on the Kernel thread
     */
    @Override
    public void onProfileCleared(ConfigurationCallback callback) {
        // Handled as updateConfig with clear true.
        Message message = kernelHandler.obtainMessage(500, -1, -1, callback);
        kernelHandler.sendMessage(message);
    }

    public abstract void onBootEvent(final EQKpiEvents eventType);

    public abstract void onStopping(final EQKpiEvents eventType);

    public abstract void onStart();

    public final boolean hasRequiredPermissions() {
        return permissionChecker.hasPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
    }

    /**
     * Any stored value other than 907020000, including -1, counts as a change.
     */
    public final boolean isSdkVersionChanged(int currentVersion) {
        LogHelper.debug("Kernel", "checkSdkVersion old = " + currentVersion + ", new = 907020000");
        return currentVersion != 907020000;
    }

    /**
     * Checks whether the application version changed since the one stored in the license
     */
    public void checkApplicationVersion2() {
        LogHelper.debug("Kernel", "checkApplicationVersion()");

        // A missing package entry or any other exception ends the check silently.
        try {
            Context ctx = getBaseContext();
            PackageManager packageManager = ctx.getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            String currentVersion = packageInfo.versionName;
            LogHelper.info("Kernel", "App version from package : " + currentVersion);

            // Check current version in (entitled) License
            if (managerRegistry != null) {
                LogHelper.info("Kernel", "App version from license : " + managerRegistry.getLicenseManager().getDqaSettings().getDqaVersion());
                // Check old / new versions
                // if first time installation the version name will be null
                // if the version name is not the same, the user just updated the app
                if (managerRegistry.getLicenseManager().getDqaSettings().getDqaVersion() == null
                        || !managerRegistry.getLicenseManager().getDqaSettings().getDqaVersion().equals(currentVersion)) {
                    // A null license version, as on first install, or any mismatch with the
                    // package versionName triggers onVersionUpgraded.
                    onVersionUpgraded(managerRegistry.getLicenseManager().getDqaSettings().getDqaVersion(), currentVersion);
                }
            }
        } catch (Exception e) {
            // Just return
        }
    }

    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    public final void upgradeSharedPrefs(int currentVersion) {
        // Migrations read a separate user_prefs file, not the kill protection file that holds the
        // SDK version.
        SharedPreferences sharedPrefs = getBaseContext().getSharedPreferences("com.v3d.vallelix.user_prefs",
                Context.MODE_PRIVATE);
        upgradeFromVersion(currentVersion, sharedPrefs, getBaseContext(), safeModeState);
    }
}
