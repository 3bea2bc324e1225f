/*
 * Reports the screen's on/off state. It reads display states when filling screen KPI parts and,
 * while started, turns system screen broadcasts into SCREEN_ON or SCREEN_OFF events followed by
 * SCREEN_STATE_CHANGED. screenOn holds the last known state, so the receiver sends events only on
 * transitions. This provider never starts or stops KPI collection itself.
 */
package app.gps3;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Display;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQScreenStateChanged;

import vallelix.event.model.DataCondition;

import app.config3.ConfigurationManager;

import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;

import app.log.LogHelper;

import location.client.LocationClient;

import permission.PermissionChecker;

import java.util.ArrayList;
import java.util.HashSet;

public class ScreenProvider extends KpiProvider<DataCondition> {
    private static final String TAG = "V3D-EQ-SCREEN";

    /**
     * Created lazily in start3 and reused by later starts; stop unregisters it and sets it back to
     * null.
     */
    public BroadcastReceiver screenReceiver;

    /**
     * The last known state, set in the constructor, refreshed in start3 and updated by the
     * receiver on each transition.
     */
    public boolean screenOn = false;

    public ScreenProvider(Context ctx, DataCondition condition, ConfigurationManager configManager, PermissionChecker permissionChecker, KpiProviderService.EventCallback callback, KpiProviderService kpiManager, LocationClient locationClient, Looper looper) {
        super(ctx, condition, configManager, permissionChecker, kpiManager, locationClient, looper, callback, 1);
        screenOn = isScreenOn(ctx);
    }

    @SuppressLint({"NewApi"})
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays();
        for (Display display : displays) {
            int state = display.getState();
            LogHelper.verbose(TAG, "discplay state: " + state);
            if (state != Display.STATE_OFF && state != Display.STATE_DOZE && state != Display.STATE_DOZE_SUSPEND) {
                LogHelper.verbose(TAG, "SCREEN_STATE: ON");
                return true;
            }
        }
        LogHelper.verbose(TAG, "SCREEN_STATE: OFF");
        return false;
    }

    @Override
    public HashSet<EQKpiEvents> getSupportedEvents() {
        HashSet<EQKpiEvents> events = new HashSet<>(1);
        events.add(EQKpiEvents.SCREEN_STATE_CHANGED);
        events.add(EQKpiEvents.SCREEN_ON);
        events.add(EQKpiEvents.SCREEN_OFF);
        return events;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        ArrayList<Class<? extends EQKpiInterface>> listKpi = new ArrayList<>(1);
        listKpi.add(EQScreenKpiPart.class);
        return listKpi;
    }

    @Override
    public boolean shouldStart(EQKpiInterface kpi) {
        // Returns false for every KPI, here and in shouldStop, so screen parts are only filled
        // through processKpi.
        return false;
    }

    @Override
    public boolean shouldStop(EQKpiInterface kpi) {
        return false;
    }


    @Override
    public void start3() {
        if (!isOwnerActive()) {
            LogHelper.info(TAG, "Service disabled");
            return;
        }
        LogHelper.verbose(TAG, "startProvider");
        // Refreshed so that the first broadcast is compared with the state at start, not at
        // construction.
        screenOn = isScreenOn(getContext());

        if (this.screenReceiver == null) {
            this.screenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any action other than SCREEN_ON is treated as screen off.
                    boolean newScreenState = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
                    // Computed once, before either branch updates screenOn, so the block below
                    // still fires. Starting from off, SCREEN_ON sends SCREEN_ON and then
                    // SCREEN_STATE_CHANGED; a repeated SCREEN_ON sends nothing.
                    boolean stateChanged = newScreenState != screenOn;
                    if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                        LogHelper.debug(TAG, "SCREEN_STATE;1;" + newScreenState + ", current state was = " + screenOn);
                        if (stateChanged) {
                            screenOn = newScreenState;
                            sendEvent(EQKpiEvents.SCREEN_ON, new EQScreenStateChanged(newScreenState), System.currentTimeMillis());
                        }
                    } else {
                        LogHelper.debug(TAG, "SCREEN_STATE:0;" + newScreenState + ", current state was = " + screenOn);
                        if (stateChanged) {
                            screenOn = newScreenState;
                            sendEvent(EQKpiEvents.SCREEN_OFF, new EQScreenStateChanged(newScreenState), System.currentTimeMillis());
                        }
                    }
                    if (stateChanged) {
                        screenOn = newScreenState;
                        sendEvent(EQKpiEvents.SCREEN_STATE_CHANGED, new EQScreenStateChanged(newScreenState), System.currentTimeMillis());
                    }
                }
            };
        }
        // The same receiver is registered with two filters; the one unregister call in stop
        // removes both registrations.
        getContext().registerReceiver(this.screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        getContext().registerReceiver(this.screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        started.set(true);
    }


    @Override
    public void stop() {
        // If the receiver was not registered, unregisterReceiver throws IllegalArgumentException,
        // which is logged; started is cleared either way.
        try {
            if (this.screenReceiver != null) {
                getContext().unregisterReceiver(this.screenReceiver);
                this.screenReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            LogHelper.debugException(TAG, e, "");
        }
        started.set(false);
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        if (kpi instanceof EQScreenKpiPart) {
            return updateScreenKpi((EQScreenKpiPart) kpi);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public final EQScreenKpiPart updateScreenKpi(EQScreenKpiPart kpi) {
        // Reads the live display state rather than the cached screenOn.
        kpi.setScreenOn(isScreenOn(getContext()));
        return kpi;
    }
}
