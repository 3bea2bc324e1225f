package app.kernel;

import android.app.Service;

import app.config5.SdkConfig;
import app.safemode.SafeModeManager;

/**
 * Protected service that initializes the safe mode manager before it is ready
 */
public abstract class ProtectedService extends Service {
    public abstract void onServiceReady(SdkConfig sdkConfig);

    @Override
    public final void onCreate() {
        // The framework onCreate runs first, then safe mode setup, then the subclass hook.
        super.onCreate();
        SdkConfig cfg = new SdkConfig(getApplicationContext());
        SafeModeManager.init(getApplicationContext(), cfg);
        onServiceReady(cfg);
    }
}
