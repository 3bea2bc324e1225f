/*
 * Logs changes to the Android Data Saver (restrict background) state while the service runs.
 * start() registers a broadcast receiver only when the network-state permission is held and the
 * config is enabled, and stop() removes it again. The receiver is kept in dataSaverReceiver, which
 * is the state shared by the register and unregister methods. On each broadcast the receiver reads
 * the current status from ConnectivityManager and logs it by its constant name.
 * getDetailedNetworkState separately reports the active network's detailed state on API levels
 * below 29.
 */
package app.datasaver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import vallelix.config.state.MutableEnabledState;

import app.log.LogHelper;

import permission.PermissionChecker;

import service.BaseService;

/**
 * Android 7.0 Nougat introduced a new feature called "Data Saver".
 * This service logs the changes of the Data Saver (restrict background) state.
 */
public class DataSaverMonitor extends BaseService<MutableEnabledState> {

    public final ConnectivityManager connectivityManager;
    public boolean hasNetworkStatePermission;
    public final PermissionChecker permissions;

    public BroadcastReceiver dataSaverReceiver;


    /**
     * Constructor
     *
     * @param context     The application context
     * @param config      The Config instance
     * @param permissions Used to check the granted permissions
     */
    public DataSaverMonitor(Context context, MutableEnabledState config, PermissionChecker permissions) {
        super(context, config);
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.permissions = permissions;
        // The permission is read once here, and a later grant or revocation is only seen after
        // alertPermissionsChange refreshes this flag.
        hasNetworkStatePermission = permissions.isGranted(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @SuppressLint("MissingPermission")
    public NetworkInfo.DetailedState getDetailedNetworkState() {
        // Returns null in three cases: the permission is missing, the device runs API 29 or
        // higher, or there is no active network.
        if (hasNetworkStatePermission
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ) {
            //System.Deprecated since api 29
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null)
                return networkInfo.getDetailedState();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public final void registerDataSaverReceiver() {

        LogHelper.verbose("EXAMPLE-CONNECTIVITY-SERVICE", "Register BroadcastReceiver on ACTION_RESTRICT_BACKGROUND_CHANGED");
        dataSaverReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The intent's extras are not read; each broadcast triggers a fresh query of the
                // current restrict-background status.
                LogHelper.verbose("EXAMPLE-CONNECTIVITY-SERVICE", "Data Saver state changed to : " + describeRestrictBackgroundStatus(getRestrictBackgroundStatus()));
            }
        };
        // The receiver is kept in dataSaverReceiver so that unregisterDataSaverReceiver can later
        // remove this same instance.
        mContext.registerReceiver(dataSaverReceiver, new IntentFilter(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED));
    }

    public final void unregisterDataSaverReceiver() {

        LogHelper.verbose("EXAMPLE-CONNECTIVITY-SERVICE", "Unregister : BroadcastReceiver on ACTION_RESTRICT_BACKGROUND_CHANGED");
        // The null check makes unregistering a no-op when start never registered a receiver, and
        // resetting the field to null lets stop be called more than once.
        if (dataSaverReceiver != null) {
            mContext.unregisterReceiver(dataSaverReceiver);
            dataSaverReceiver = null;
        }
    }

    @Override
    public void start() {

        // Permission is checked before config, so a missing permission logs a warning even when
        // the service is disabled, while a disabled config registers nothing silently.
        if (hasNetworkStatePermission) {
            if (getConfig().isEnabled())
                registerDataSaverReceiver();
        } else {
            LogHelper.warn("EXAMPLE-CONNECTIVITY-SERVICE", "Missing permission : android.permission.ACCESS_NETWORK_STATE to run");
        }
    }

    @Override
    public void alertPermissionsChange() {
        // Only refreshes the flag and neither registers nor unregisters the receiver, so the new
        // value takes effect at the next start or getDetailedNetworkState call.
        hasNetworkStatePermission = permissions.isGranted(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @Override
    public String getName() {
        return "NetworkConnectivity";
    }

    @Override
    public void stop(EQKpiEvents emitter) {

        unregisterDataSaverReceiver();
    }


    @TargetApi(Build.VERSION_CODES.N)
    public int getRestrictBackgroundStatus() {
        return connectivityManager.getRestrictBackgroundStatus();
    }


    /**
     * Maps the three ConnectivityManager status constants to their names, and any other int yields
     * "NONE".
     */
    public static String describeRestrictBackgroundStatus(int status) {

        switch (status) {

            case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED:
                return "RESTRICT_BACKGROUND_STATUS_DISABLED";
            case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                return "RESTRICT_BACKGROUND_STATUS_ENABLED";
            case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                return "RESTRICT_BACKGROUND_STATUS_WHITELISTED";
            default:
                return "NONE";
        }
    }
}
