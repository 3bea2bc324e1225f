/*
 * Base BroadcastReceiver that, for every broadcast, builds an SdkConfig and initializes
 * SafeModeManager and KernelManager with the received context, then calls the subclass's
 * onReceiveProtected. Because onReceive is final, that order cannot be skipped.
 */
package app.kernel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config5.SdkConfig;
import app.safemode.SafeModeManager;
import kernel.KernelManager;

/**
 * Protected Receiver that will launch a initContext on the Kernel singleton
 */
public abstract class ProtectedReceiver extends BroadcastReceiver {
    public abstract void onReceiveProtected(Context context, Intent intent) ;

    @Override
    public final void onReceive(Context context, Intent intent) {

        final SdkConfig cfg = new SdkConfig(context);
        SafeModeManager.init(context, cfg) ;
        KernelManager.init(context) ;

        onReceiveProtected(context, intent);
    }
}
