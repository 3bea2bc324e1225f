package com.v3d.zalveren.external.bootstrap;

import android.app.Application;

import connectivity.ConnectionListener;
import monitoring3.ZalveRenManager;

/**
 * Application that connects to the measurement engine when it starts. Subclasses hear the
 * connection through {@link #onConnected()} and {@link #onDisconnected(int)} and reach the
 * engine's managers through {@link #getCoreClient()}. Nothing is started in the engine's own
 * process.
 */
public abstract class EQApplication extends Application implements ConnectionListener {

    private EQualOneApiClient mCoreClient;

    @Override
    public void onCreate() {
        super.onCreate();
        if (EQualOneApiClient.isSdkProcess(this)) {
            return;
        }
        ZalveRenManager.init(this, false, null);
        mCoreClient = new EQualOneApiClient(ZalveRenManager.getInstance());
        mCoreClient.connect(this);
    }

    /**
     * @return the client of the engine, or null in the engine's process
     */
    public EQualOneApiClient getCoreClient() {
        return mCoreClient;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int reason) {
    }
}
