/*
 * Turns user-activity detections into activity KPI parts and keeps every registered part current.
 * Detections arrive from ActivityDetectionReceiver and are posted to the handler's looper. There
 * each is converted to a SUCCESS part, stored as mActivityPartGLS and broadcast by
 * notifyActivityChange, which fills a fresh change event and each registered part through
 * processKpi and mergeActivityPart. Collection starts when a part is registered or tags are added,
 * and a non-forced stop is refused while either remains; the started flag keeps detection from
 * starting or stopping twice. When the scenario disables the provider or the permission is
 * missing, a status-only part is pushed instead of starting detection.
 */
package com.v3d.zalveren.internal.provider.impl.locationservice.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.abstractgls.activity.ActivityDetection;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQGlsActivityChange;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import vallelix.event.model.FlagCondition;
import app.config3.ConfigurationManager;
import app.location.activity.ActivityDetectionBase;
import location.client.LocationClient;
import app.log.LogHelper;
import app.net2.EnumMappers;
import permission.PermissionChecker;
import playservices.PlayServicesAvailability;
import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;
import app.activity2.ActivityDetectionReceiver;
import app.cache.KpiEventCache;
import app.cache.CachedKpiEvent;

import java.util.ArrayList;
import java.util.HashSet;

public class ActivityKpiProvider extends KpiProvider<FlagCondition> {
    public static final String[] permissionsGLS = {"com.google.android.gms.permission.ACTIVITY_RECOGNITION"};

    /**
     * Cache read once in the constructor to restore the last GLS_ACTIVITY_CHANGE event.
     */
    public final KpiEventCache kpiStore;
    public final ActivityDetectionBase detectionSource;
    public final Handler handler;
    /**
     * Latest known activity and the source every merge copies from; replaced on each detection, or
     * by a status-only part when collection cannot start.
     */
    public EQActivityKpiPart mActivityPartGLS;
    /**
     * Parts handed in through shouldStart; each is refreshed on every notifyActivityChange and
     * keeps collection alive until removed. Guarded by synchronizing on the list itself.
     */
    public final ArrayList<EQActivityKpiPart> activityParts = new ArrayList<>();

    public ActivityKpiProvider(Context context, FlagCondition condition, ConfigurationManager configs, PermissionChecker perms,
                        KpiEventCache kpiStore, KpiProviderService.EventCallback callback, KpiProviderService service, LocationClient client, Looper looper) {
        super(context, condition, configs, perms, service, client, looper, callback, 1);
        this.kpiStore = kpiStore;
        this.handler = new Handler(looper);
        // Must run after kpiStore is assigned, since loadLastActivityPart reads it; gives the
        // provider the last cached activity, or an UNKNOWN part, before any detection arrives.
        this.mActivityPartGLS = loadLastActivityPart();
        // Each detection is re-posted to the handler built above on the given looper, so handling
        // does not run on the callback's own thread.
        this.detectionSource = new ActivityDetectionReceiver(context, detection -> postDetection(detection));
    }

    @Override
    public void start3() {
    }



    /**
     * Builds a new SUCCESS part from a detection, mapping its type through EnumMappers; a null
     * detection is ignored and nothing is pushed.
     */
    private void handleDetection(ActivityDetection activity) {
        if (activity != null) {
            EQActivityKpiPart activityKpiPart = new EQActivityKpiPart();
            activityKpiPart.setActivityType(EnumMappers.ActivityTypeMapper.toActivityType(activity.getType()));
            activityKpiPart.setConfidence(activity.getConfidence());
            activityKpiPart.setTimestamp(activity.getTimestamp());
            activityKpiPart.setActivityConnectionStatus(EQActivityConnectionStatus.SUCCESS);

            onActivityReceived(activityKpiPart);
        }
    }

    /**
     * Any added tag starts collection; startCollect returns early if detection is already running.
     */
    @Override
    public void onTagsAdded(ArrayList<String> scenario) {
        LogHelper.debug("V3D-EQ-GLS", " onRegisterCallback");
        startCollect();
    }

    /**
     * Non-forced stop, refused while parts are registered or tags remain.
     */
    @Override
    public void onTagsRemoved(ArrayList<String> scenario) {
        LogHelper.info("V3D-EQ-GLS", "Unregister the callback (Nb callbacks= " + scenario.size() + ")");
        stopCollect(false);
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        ArrayList<Class<? extends EQKpiInterface>> classes = new ArrayList<>(1);
        classes.add(EQActivityKpiPart.class);
        return classes;
    }


    @Override
    public void stop() {
        LogHelper.verbose("V3D-EQ-GLS", "stopProvider()");
        stopCollect(true);
        detectionSource.stop();
    }

    /**
     * Check connection status
     *
     * @param activityKpiPart last object built
     * @return status
     */
    public final EQActivityConnectionStatus checkConnectionStatus(EQActivityKpiPart activityKpiPart) {

        // Scenario state is checked first, then Play Services availability; only when both pass
        // does the incoming part's own status come through. For example, a SUCCESS part received
        // while the scenario is disabled still yields SCENARIO_DISABLED.
        EQActivityConnectionStatus connectionStatus;

        //check if GLS is deactivated in scenario
        if (!getOwner().isUserActivity()) {
            connectionStatus = EQActivityConnectionStatus.SCENARIO_DISABLED;
            LogHelper.info("V3D-EQ-GLS", "Provider is disabled in scenario");

            //check if PlayServices are available
        } else if (!PlayServicesAvailability.isAvailable(getContext())) {
            connectionStatus = EQActivityConnectionStatus.NOT_AVAILABLE;
            LogHelper.info("V3D-EQ-GLS", "Provider is disabled in OS settings");

        } else {
            connectionStatus = activityKpiPart.getActivityConnectionStatus();

        }
        return connectionStatus;
    }

    /**
     * Merge the latest activity information into an activity part
     *
     * @param activityPart activity part to update
     * @param activityKpiPart    the new information
     * @return the updated part
     */
    public final EQActivityKpiPart mergeActivityPart(EQActivityKpiPart activityPart, EQActivityKpiPart activityKpiPart) {

        //Check connection status
        EQActivityConnectionStatus connectionStatus = checkConnectionStatus(activityKpiPart);
        activityPart.setActivityConnectionStatus(connectionStatus);

        // On any other status only the status changes, so the target keeps its previous type,
        // confidence and timestamp.
        if (connectionStatus == EQActivityConnectionStatus.SUCCESS) {

            activityPart.setActivityType(activityKpiPart.getActivityType());
            activityPart.setConfidence(activityKpiPart.getConfidence());
            // A zero timestamp in seconds is treated as no timestamp, so the target gets null
            // rather than a zero time.
            if (activityKpiPart.getTimestampInSeconds().longValue() == 0) {
                activityPart.setTimestamp(null);
            } else {
                activityPart.setTimestamp(activityKpiPart.getTimestamp());
            }
        }

        return activityPart;
    }

    /**
     * A new change event is filled from mActivityPartGLS and sent with the given timestamp, then
     * every registered part is refreshed the same way under the list lock.
     */
    public final void notifyActivityChange(long timestamp) {
        EQGlsActivityChange change = new EQGlsActivityChange();
        processKpi(change.getActivityKpiPart());

        sendEvent(EQKpiEvents.GLS_ACTIVITY_CHANGE, change, timestamp);

        synchronized (activityParts) {
            for (EQActivityKpiPart part : activityParts) {
                processKpi(part);
            }
        }
    }

    /**
     * Stop listening to activity detection
     *
     * @param force if true, we stop the detection on any case
     */
    public final void stopCollect(boolean force) {
        // A forced stop skips this check; otherwise, with any registered part or tag left, the
        // stop is refused and only logged.
        if (force || (activityParts.size() == 0 && !hasTags())) {
            LogHelper.debug("V3D-EQ-GLS", "stopCollect()");
            // Only stop the detection if we are actually listening activity
            if (started.compareAndSet(true, false)) {
                detectionSource.stop();
            }
        } else LogHelper.info("V3D-EQ-GLS", "Deny the stop (" + activityParts.size() + ", " + hasTags() + ")");
    }



    public final void onActivityReceived(EQActivityKpiPart part) {

        LogHelper.debug("V3D-EQ-GLS", "Received activity (" + part + ")");
        // Stored before notifying so the merges in notifyActivityChange copy from this new part.
        mActivityPartGLS = part;

        notifyActivityChange(part.getTimestamp());
    }

    @Override
    public boolean shouldStart(EQKpiInterface kpi) {
        // addActivityPart always returns true, so every activity part starts collection; other KPI
        // types return false without side effects.
        return kpi instanceof EQActivityKpiPart && addActivityPart((EQActivityKpiPart) kpi);
    }

    @Override
    public boolean shouldStop(EQKpiInterface kpi) {
        // Removal first pushes a final update to the part, then attempts a non-forced stop.
        return kpi instanceof EQActivityKpiPart && removeActivityPart((EQActivityKpiPart) kpi);
    }

    /**
     * Register a part to keep updated and start collecting
     *
     * @param activityKpiPart new part ask
     * @return always true
     */
    public final boolean addActivityPart(EQActivityKpiPart activityKpiPart) {
        synchronized (activityParts) {

            // Duplicates, judged by equals, are kept once, so a part registered twice needs only
            // one removal.
            if (!activityParts.contains(activityKpiPart)) {
                activityParts.add(activityKpiPart);
            }
        }

        // Called even for a duplicate; if detection is already running this does nothing.
        startCollect();

        return true;
    }

    /**
     * Remove a GLS live listener
     *
     * @param activityKpiPart the part to remove
     * @return always true
     */
    public final boolean removeActivityPart(EQActivityKpiPart activityKpiPart) {
        // Push one last time
        notifyActivityChange(activityKpiPart.getTimestamp());

        synchronized (activityParts) {
            activityParts.remove(activityKpiPart);
        }
        stopCollect(false);

        return true;
    }

    /**
     * Load the last part saved inside the KpiStore
     *
     * @return the new activity part
     */
    public final EQActivityKpiPart loadLastActivityPart() {
        // Restores the activity carried by the cached event when it is an EQGlsActivityChange; any
        // other cached type is ignored.
        CachedKpiEvent event = kpiStore.get(EQKpiEvents.GLS_ACTIVITY_CHANGE);
        if (event != null) {
            EQKpiEventInterface eventInterface = event.getEvent();
            if (eventInterface instanceof EQGlsActivityChange) {
                return ((EQGlsActivityChange) eventInterface).getActivityKpiPart();
            }
        }

        // Nothing usable cached, so the provider starts from a part whose status is UNKNOWN.
        return new EQActivityKpiPart(EQActivityConnectionStatus.UNKNOWN);
    }

    public final void startCollect() {

        LogHelper.debug("V3D-EQ-GLS", "startCollect()");

        // Only start the detection if we aren't yet listening activity
        if (!started.compareAndSet(false, true)) {
            // Another caller already set the flag, so detection is not started a second time.
            LogHelper.debug("V3D-EQ-GLS", "Already running");
            return;
        }

        //check if the provider is activated in scenario
        if (!getOwner().isUserActivity()) {
            LogHelper.debug("V3D-EQ-GLS", "GLS is deactivated by server");
            // The started flag is cleared on this early return, so a later start can try again.
            started.set(false);
            // Registered parts still get pushed, and their merge also reports SCENARIO_DISABLED.
            mActivityPartGLS = new EQActivityKpiPart(EQActivityConnectionStatus.SCENARIO_DISABLED);
            notifyActivityChange(System.currentTimeMillis());
            return;
        }

        // Only the activity recognition permission is checked here; Play Services availability is
        // checked per merge in checkConnectionStatus.
        if (!permissions.hasPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
            LogHelper.debug("V3D-EQ-GLS", "GLS isn't available or missing permission");
            started.set(false);
            // The flag is reset and a NOT_AVAILABLE part is pushed so consumers see why no
            // activity arrives.
            mActivityPartGLS = new EQActivityKpiPart(EQActivityConnectionStatus.NOT_AVAILABLE);
            notifyActivityChange(System.currentTimeMillis());
            return;
        }

        // The started flag stays true from here until stopCollect clears it.
        detectionSource.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        // Only activity parts are supported
        if (kpi instanceof EQActivityKpiPart) {
            // Merge the activity part
            return mergeActivityPart((EQActivityKpiPart) kpi, mActivityPartGLS);

        } else {
            // Callers must pass activity parts only; any other type fails here.
            throw new UnsupportedOperationException();
        }
    }

    private void postDetection(ActivityDetection detection) {
        // Posting defers handling onto the looper, so handleDetection and its merges run on that
        // thread in arrival order.
        handler.post(() -> handleDetection(detection));
    }

    @Override
    public HashSet<EQKpiEvents> getSupportedEvents() {
        // A fresh set per call holding the single event this provider emits.
        return new HashSet<EQKpiEvents>(){{
            add(EQKpiEvents.GLS_ACTIVITY_CHANGE);
        }};
    }

    @Override
    public String[] getPermissions() {
        return permissionsGLS;
    }
}
