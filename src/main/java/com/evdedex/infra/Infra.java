/*
 * A single enum instance owns the SDK's low-level services and routes init and logout through an
 * InfraStateMachine built in its constructor. init wraps the caller's MachineHost in InitCallback,
 * whose stop sets services up before passing stop on. logout wraps a QueueHost in LogoutCallback:
 * start sets services up, stop clears stored data, and an observer added through it runs shutdown
 * before the caller's completion. Most services are created lazily by getters and kept in fields
 * shared by these paths, and clear and shutdown drop or stop them.
 */
package com.evdedex.infra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdedex.infra.configuration.LptagEnvironment;
import com.evdedex.infra.controller.DBEncryptionService;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.fenratec.Fenratec;
import com.evdedex.infra.managers.ConsumerManager;

import app.foreground.ForegroundService;
import app.foreground.NetworkMonitor;
import app.foreground.SharedResourceIds;

import app.logging.Logger2;

import app.statemachine.DispatchQueue;
import app.statemachine.MachineHost;
import app.statemachine.QueueHost;

import app.analytics2.AnalyticsService;


import handler.MessageRepository;

import session.SessionManager;

import linkpreview.ExecutorHelper;
import linkpreview.OnPushClickListener;

import eventlog.EventManagerService;

import preferences2.PreferenceStore;

import runtimeconfig.AppEncryptionConfig;

import push.PushHelper;

import app.statemachine2.InfraStateMachine;

import config.InfraConfig;


import completion.CompletionCallback;

/**
 * Infra class for manage low level SDK operation
 */
public enum Infra {

    /**
     * The only instance; the enum constructor runs once and builds the state machine.
     */
    instance;

    /**
     * Class for init callback
     * The real initialize method is called in the stop method
     */
    public class InitCallback extends MachineHost {

        public final Context context;
        public final InfraConfig config;
        public final MachineHost delegate;

        public InitCallback(Context context, InfraConfig config, MachineHost delegate) {
            this.context = context;
            this.config = config;
            this.delegate = delegate;
        }

        @Override
        public void stop() {
            Logger2.instance.log(TAG, "Initializing!");
            // Services are set up before the delegate's stop runs, so the caller's code already
            // sees the context, host version and connection monitor.
            setUpServices(context, config);
            delegate.stop();
        }

        @Override
        public listener.InitCallback getDelegate() {
            // Hands back the caller's listener unchanged, so the wrapper is invisible to whoever
            // reads the delegate.
            return delegate.getDelegate();
        }
    }

    /**
     * Logout callback, the real shutdown is done when the delegate's observer completes
     */
    public class LogoutCallback extends QueueHost {

        public final Context context;
        public final InfraConfig config;
        public final QueueHost delegate;

        public LogoutCallback(Context context, InfraConfig config, QueueHost delegate) {
            this.context = context;
            this.delegate = delegate;
            this.config = config;
        }

        @Override
        public void start() {
            // Services are set up again with the logout context and config before the delegate
            // starts, so the objects that clear uses exist by then.
            setUpServices(context, config);
            delegate.start();
        }

        @Override
        public void stop() {
            // The delegate stops first, then stored SDK data is cleared, and only then the push
            // click listener state.
            delegate.stop();
            clear();
            OnPushClickListener.getInstance().clear();
        }

        @Override
        public listener.LogOutCallback getDelegate() {
            return delegate.getDelegate();
        }

        @Override
        public void addCallback(final callbacks.LogoutCallback callback) {
            // Wraps the callback and forwards success and failure unchanged.
            delegate.addCallback(new callbacks.LogoutCallback() {

                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }

            });
        }

        @Override
        public void addObserver(final CompletionCallback callback) {
            delegate.addObserver(new CompletionCallback() {
                @Override
                public void onComplete() {
                    Logger2.instance.log(TAG, "Shutting down for logout...");
                    // shutdown runs before the caller's onComplete, so the caller learns of
                    // completion only after executors, sessions and the monitor have stopped.
                    shutdown();
                    callback.onComplete();
                }
            });
        }

    }

    private Fenratec mFenratec;
    private LptagEnvironment mLptagEnvironment;
    private ConsumerManager consumerManager;
    private Context mAppContext;
    /**
     * Bound to the main looper and created with the instance, so postOnMainThread works before
     * init.
     */
    private Handler mAppHandler = new Handler(Looper.getMainLooper());
    private AnalyticsService analyticsService;
    private EventManagerService eventManagerService;
    private DBEncryptionService dbEncryptionService;
    private NetworkMonitor mConnectionService;
    /**
     * Package-private and created once by initStateMachine; init, logout and isInitialized all go
     * through it.
     */
    InfraStateMachine stateMachine = null;
    private static final String TAG = "Infra";
    private String mHostVersion;

    Infra() {
        initStateMachine();
    }

    /**
     * Called on real logout
     */
    public final void shutdown() {
        // Expects setUpServices to have run, since the connection monitor is used below without a
        // null check.
        ForegroundService.getInstance().reset();
        MessageRepository.getInstance().shutdown();
        ExecutorHelper.shutdownExecutors();
        SessionManager.getInstance().shutdown();
        mConnectionService.stop();
        // Passing null removes every pending callback and message on the main handler.
        mAppHandler.removeCallbacksAndMessages(null);
        mHostVersion = null;
    }

    public final void setUpServices(Context context, InfraConfig config) {
        setContext(context);
        // With no config, setHostVersion falls back to the saved version and throws if none was
        // saved.
        setHostVersion(config != null ? config.getSdkVersion() : null);
        // Fenratec and the DB encryption service survive repeated setups, while the tag
        // environment and the network monitor are replaced each time.
        if (this.mFenratec == null) {
            this.mFenratec = new Fenratec();
        }
        this.mLptagEnvironment = new LptagEnvironment();
        if (dbEncryptionService == null) {
            dbEncryptionService = new DBEncryptionService();
        }
        // The earlier monitor is unregistered and stopped before it is replaced, so its receiver
        // does not stay registered.
        if (this.mConnectionService != null) {
            this.mConnectionService.unregisterReceiver();
            this.mConnectionService.stop();
        }
        this.mConnectionService = new NetworkMonitor();
        // The consumer manager is replaced only when a config is given, and the new one is
        // registered as an auth listener on the event manager service. Without a config the
        // earlier manager, or null, remains.
        if (config != null) {
            this.consumerManager = new ConsumerManager(context, config.getBrandId());
            getEventManagerService().registerAuthListener(this.consumerManager);
        }
        PushHelper.instance.initialize(context);
    }

    /**
     * Set host version.
     * When empty, the stored version is used instead.
     *
     * @param version host version
     */
    public final void setHostVersion(String version) {
        // A non-empty value is kept and saved under SDK_VERSION. Null or empty reads that saved
        // value back and throws IllegalStateException if nothing was saved.
        if (TextUtils.isEmpty(version)) {
            mHostVersion = PreferenceStore.getInstance().getString("SDK_VERSION", "", "");
            if (TextUtils.isEmpty(mHostVersion)) {
                throw new IllegalStateException("must have a value for sdk-version!");
            }
        } else {
            this.mHostVersion = version;
            PreferenceStore.getInstance().putString("SDK_VERSION", "", this.mHostVersion);
        }
    }

    /**
     * Method for clearing SDK after logout operation
     */
    public void clear() {
        // Nothing is cleared until a context has been stored through setContext.
        if (mAppContext != null) {

            PreferenceStore.getInstance().clear();
            PushHelper.instance.release();
            getEventManagerService().clearCache();
            AppEncryptionConfig.reset();
            getConsumerManager().logout();
            SessionManager.getInstance().clear();
            dbEncryptionService.clear();
            // Set to null so the next getDBEncryptionService or setUpServices call builds a new
            // one.
            dbEncryptionService = null;
        }
    }

    //Init state machines
    public final void initStateMachine() {
        // Guarded so repeated calls keep the same machine. The dispatch queue is created for the
        // machine and set as its dispatcher.
        if (stateMachine == null) {
            stateMachine = new InfraStateMachine();
            DispatchQueue queue = new DispatchQueue(stateMachine.getName(), stateMachine);
            stateMachine.setDispatcher(queue);
        }
    }

    public AnalyticsService getAnalyticsService() {
        // Created on first use and reused; unlike the DB encryption service, clear does not drop
        // it.
        if (this.analyticsService == null) {
            this.analyticsService = new AnalyticsService();
        }
        return this.analyticsService;
    }

    /**
     * Return db encryption manager object
     *
     * @return DBEncryptionService object
     */
    public DBEncryptionService getDBEncryptionService() {
        if (dbEncryptionService == null) {
            dbEncryptionService = new DBEncryptionService();
        }
        return dbEncryptionService;
    }

    /**
     * Return eventmanager service object
     *
     * @return EventManagerService object
     */
    public EventManagerService getEventManagerService() {
        if (this.eventManagerService == null) {
            this.eventManagerService = new EventManagerService();
        }
        return this.eventManagerService;
    }

    public Fenratec getFenratec() {
        if (mFenratec == null) {
            this.mFenratec = new Fenratec();
        }

        return mFenratec;
    }

    /**
     * Initiate infra, actual init is done when the state machine runs the init callback
     *
     * @param context  application context
     * @param config   Infra configuration
     * @param callback init callback
     */
    public void init(Context context, InfraConfig config, MachineHost callback) {
        InitCallback initCallback = new InitCallback(context, config, callback);
        // context and config must be non-null here: the resource is read through the context, and
        // config is changed when the flag is true.
        final boolean interceptorsEnabled = context.getResources()
                .getBoolean(SharedResourceIds.INTERCEPTORS_ENABLED);
        Logger2.instance.log(TAG, "init: Interceptors enabled: " + interceptorsEnabled);
        if (interceptorsEnabled) {
            config.enableInterceptors();
        }
        // Setup itself is deferred to InitCallback.stop.
        stateMachine.init(initCallback);
    }

    /**
     * Initiate Analytics
     */
    public void initAnalyticsService(Context context, String accountId, String appPkg) {
        // The analytics service is initialized before the event manager service, and both get the
        // same account id and package.
        getAnalyticsService().init(context, accountId, appPkg);
        getEventManagerService().initialize(context, accountId, appPkg);
    }

    /**
     * Logout from environment
     *
     * @param context  application context
     * @param config   infra configuration
     * @param callback shutdown callback
     */
    public void logout(Context context, InfraConfig config, QueueHost callback) {
        LogoutCallback logoutCallback = new LogoutCallback(context, config, callback);
        stateMachine.logout(logoutCallback);
    }

    /**
     * Post runnable on main thread
     *
     * @param runnable runnable object
     */
    public void postOnMainThread(Runnable runnable) {
        if (null != mAppHandler) {
            // Queues the runnable for the main thread, so it runs later even when this is called
            // from that thread.
            mAppHandler.post(runnable);
        }
    }

    /**
     * Register to network changes
     */
    public void registerToNetworkChanges() {
        // Does nothing until setUpServices has created the monitor.
        if (null != mConnectionService) {
            mConnectionService.registerReceiver();
        }
    }

    public void setContext(Context context) {
        if (context != null) {
            // Stores the application context rather than the given one, so a passed Activity is
            // not retained by the singleton.
            this.mAppContext = context.getApplicationContext();
        } else {
            // On null the error is logged and the previous context is kept.
            Logger2.instance.error(TAG, ErrorCode.ERR_0000004F, "setContext: The context cannot be null!");
        }
    }

    /**
     * Unregister from network changes
     */
    public void unregisterToNetworkChanges() {
        if (mConnectionService != null) {
            mConnectionService.unregisterReceiver();
        }
    }

    /**
     * Return application context
     *
     * @return application context
     */
    public Context getApplicationContext() {
        return mAppContext;
    }

    /**
     * Return application handler
     *
     * @return application handler
     */
    public Handler getApplicationHandler() {
        return mAppHandler;
    }

    /**
     * Return consumer manager object
     *
     * @return ConsumerManager object
     */
    public ConsumerManager getConsumerManager() {
        return consumerManager;
    }

    /**
     * Return host version as string
     *
     * @return host version
     */
    public String getHostVersion() {
        return this.mHostVersion;
    }

    public LptagEnvironment getLptagEnvironment() {
        return this.mLptagEnvironment;
    }

    public boolean isInitialized() {
        // True only when the machine exists and reports itself initialized.
        return stateMachine != null && stateMachine.isInitialized();
    }

    /**
     * Performs a lite logout on the session manager only
     */
    public void liteLogout() {
        SessionManager.getInstance().liteLogout();
    }

    /**
     * Reset the DB encryption service
     */
    public void resetDBEncryptionService() {
        // Goes through the lazy getter, so a service dropped by clear is rebuilt before it is
        // reset.
        getDBEncryptionService().reset();
    }

    public static String getFileProviderAuthorityPrefix() {
        return "com.evdedex.infra.provider.";
    }
}
