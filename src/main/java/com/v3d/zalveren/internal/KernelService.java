package com.v3d.zalveren.internal;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.kernel.KernelApi;
import app.kernel.ProtectedService;

import kernel.KernelManager;

import callbacks.TestStateListener;

import app.binder.BroadcastSender;

import app.kernel.DisasterRecoveryStore;

import app.consent.ConsentSettings;

import app.log.LogHelper;

import app.config5.SdkConfig;

public class KernelService extends ProtectedService implements TestStateListener {

    /**
     * @param intent Intent
     * @throws UnsupportedOperationException always, this service has no binder
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Callers must start this service, never bind to it.
        throw new UnsupportedOperationException("No binder available on this service");
    }

    /**
     * @param config SDK configuration
     */
    @Override
    public void onServiceReady(SdkConfig config) {
        LogHelper.info("ACME-EQ-SERVICE", "onCreate()");

        // The consent settings built later use this sender to broadcast.
        initialize(new BroadcastSender(config));
    }

    /**
     * Start Kernel
     */
    public void startKernel() {
        KernelApi.initContext(this.getApplicationContext());
        // The context has to be set before init, which registers this service as the test state
        // listener.
        KernelApi.init(this);
    }

    /**
     * Initializing the kernel, the service stops itself when it may not start
     *
     * @param sender BroadcastSender Broadcaster
     */
    public void initialize(BroadcastSender sender) {
        // A new ConsentSettings is built on every call and reads the current report data setting.
        if (!startIfAllowed(DisasterRecoveryStore.getInstance(this.getApplicationContext()),
                new ConsentSettings(this.getApplicationContext(), null, sender))) {
            // Stopping here makes a refused start end the service rather than leave it idle.
            stopSelf();
        }
    }

    /**
     * Start the kernel if the recovery store accepts the current report data setting
     */
    public boolean startIfAllowed(DisasterRecoveryStore disasterRecoveryStore,
                                     ConsentSettings consentSettings) {

        //Initialize a kernel preference manager
        KernelManager.init(getApplicationContext());

        // True means the store lets the kernel run with this setting; the method then returns true
        // even when the kernel was already started.
        if (disasterRecoveryStore.filterByKernelStatus(consentSettings.isReportDataEnabled())) {
            //Starts the kernel when its status is 0
            if (KernelApi.getStatus() == 0) {
                // Only a status of 0 starts the kernel; any other status skips it but still counts
                // as allowed.
                startKernel();
            }
            return true;
        }

        return false;
    }

    @Override
    public void onStarted() {
        LogHelper.verbose("ACME-EQ-SERVICE", "onStarted()");
    }

    @Override
    public void onCancelled() {
        LogHelper.verbose("ACME-EQ-SERVICE", "onInitialized()");
        // This callback, not onStarted, is the one that starts the managers through KernelApi.
        startServices();
    }

    @Override
    public void onFinished() {
        LogHelper.verbose("ACME-EQ-SERVICE", "onStartedSafeMode()");
    }

    @Override
    public void onStopped() {
        LogHelper.verbose("ACME-EQ-SERVICE", "onReleased()");
    }

    @Override
    public void onDestroy() {
        LogHelper.info("ACME-EQ-SERVICE", "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        LogHelper.info("ACME-EQ-SERVICE", "onLowMemory()");
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogHelper.info("ACME-EQ-SERVICE", "onStartCommand()");
        // From Android O on, the service is not recreated after the system kills it; earlier
        // versions keep the parent's restart behaviour.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? START_NOT_STICKY : super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTrimMemory(int level) {
        LogHelper.info("ACME-EQ-SERVICE", "onTrimMemory(" + level + ")");
        super.onTrimMemory(level);
    }

    /**
     * @param reason : code reason why stopped
     */
    @Override
    public void onProgress(int reason) {
        LogHelper.verbose("ACME-EQ-SERVICE", "onStopped(reason = " + reason + ")");
    }

    /**
     * Start manager
     */
    public void startServices() {
        KernelApi.startKernel();
    }
}
