package kpi.provider;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;
import com.v3d.zalveren.external.manager.result.enums.EQLocationStatus;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import vallelix.event.model.Condition;
import vallelix.event.model.TimeoutCondition;

import app.config3.ConfigurationManager;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;
import location.client.LocationClient;
import location.client.LocationRequest2;
import playservices.PlayServicesAvailability;
import gps.GpsInfoConverter;
import gps.LocationTaskFactory;
import activity.ActivityInfoConverter;
import permission.PermissionChecker;
import app.location2.LocationStatusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * KPI Provider
 *
 * This class is a parent class for KPI providers. All specific providers should extend it.
 */

public abstract class KpiProvider<C extends Condition>  implements Comparable<KpiProvider<C>>
{
    /**
     * Static attributes
     */
    public static final GpsInfoConverter gpsMerger = new GpsInfoConverter();
    public static final ActivityInfoConverter activityMerger = new ActivityInfoConverter();

    /** Appliction context **/
    public final Context appContext;

    /** Related context **/
    public final C      owner;

    /** Device settings **/
    public final ConfigurationManager deviceSettings;

    /** Permission manager **/
    public final PermissionChecker permissions;

    /** Current connection tags **/
    public final ArrayList<String> tags  = new ArrayList<String>();

    /** Current connection started **/
    public AtomicBoolean started = new AtomicBoolean(false);

    /** Worker looper **/
    public final Looper looper;

    /** Importance of this Kpi New Service, between [1 - 3] **/
    public final int importance;

    /** Provider **/
    public final LocationClient taskManager;

    /** Host **/
    public final KpiProviderService host;

    /** Keep the current active location request, using it keep possible to cancel a previous launched request **/
    public final Map<EQKpiBase, LocationRequest2> activeTasks;

    /** Callback used to dispatch event **/
    public final KpiProviderService.EventCallback dispatcher;

    @SuppressWarnings("unused")
    public KpiProvider(final Context context, final C owner, final ConfigurationManager deviceSettings, final PermissionChecker permissionChecker, final KpiProviderService host, final LocationClient kpiDataAcquisition,
                       final Looper workerLooper,
                       final KpiProviderService.EventCallback dispatcher, final int importance)
    {
        // Rejects importance outside the closed range 1 to 3; compareTo relies on this range, so
        // differences stay between -2 and 2 and never overflow.
        if ((importance <= 0) || (importance > 3))
        {
            throw new IllegalArgumentException("Importance should be between 1 or 3");
        }

        // Keeps the application context rather than the caller's context, so the provider does not
        // hold an Activity or Service context for its whole lifetime.
        this.appContext = context.getApplicationContext();
        this.owner = owner;
        this.deviceSettings = deviceSettings;
        this.permissions = permissionChecker;
        this.importance = importance;
        this.dispatcher = dispatcher;
        this.host = host;
        this.taskManager = kpiDataAcquisition;
        // Plain HashMap with no locking: collectLocation and stopCollecting should be called from
        // the same thread. stopCollecting removes the entry of the request it cancels.
        this.activeTasks = new HashMap<>();
        this.looper = workerLooper;
    }

    /**
     * @param tag
     *          add tag to the kpi provider
     */
    public final void addTag(final String tag)
    {
        // Locks on the tags list itself, so add and remove are atomic with the contains check.
        // hasTag and hasTags read without this lock.
        synchronized (tags)
        {
            // Duplicate tags are ignored and do not trigger onTagsAdded a second time.
            if (!tags.contains(tag))
            {
                tags.add(tag);
                // Subclasses get a copy of the list, taken while the lock is held, so iterating it
                // cannot race with later tag changes.
                onTagsAdded(new ArrayList<>(tags));
            }
        }
    }

    /**
     * Stop the GPS collect if it was already launched
     */
    public void stopCollecting(final EQKpiBase dataObject)
    {
        // Only requests started through collectLocation are found here; collectGps never records
        // its request, so it cannot be cancelled through this method.
        final LocationRequest2 currentTask = activeTasks.remove(dataObject);
        if (currentTask != null)
        {
            currentTask.cancel();
        }
    }

    /**
     * @param tag
     *          remove tag on the kpi provider
     */
    public final void removeTag(final String tag)
    {
        synchronized (tags)
        {
            // Removing a tag that is absent is a no-op, and onTagsRemoved is not called.
            if (tags.contains(tag))
            {
                tags.remove(tag);
                onTagsRemoved(new ArrayList<>(tags));
            }
        }
    }

    /**
     * @return An enumeration for the current Gps status
     */
    public EQLocationStatus getLocationStatus(final TimeoutCondition conditions, final Context context, boolean shouldHavePlayService)
    {
        // The checks run in a fixed order and the first failure wins. For example, a provider
        // without permission reports NOT_AVAILABLE even when the server has also disabled it.
        if (! this.isAvailable())
        {
            return EQLocationStatus.NOT_AVAILABLE;
        }
        // The Play Services check applies only when the caller asks for it, and it is treated like
        // a missing capability, not like a disabled setting.
        if (shouldHavePlayService && !PlayServicesAvailability.isAvailable(appContext)){
            return EQLocationStatus.NOT_AVAILABLE;
        }

        if (! conditions.isUserActivity())
        {
            return EQLocationStatus.DISABLE_BY_SERVER;
        }
        if (! deviceSettings.getReportSettings().isLocationEnabled())
        {
            return EQLocationStatus.DISABLE_BY_USER;
        }

        // System settings
        return LocationStatusHelper.getLocationStatus(context);

    }

    /**
     * Collect GPS data related to any KPI object and post it once collected
     * @param dataObject
     */
    public void collectGps(final EQKpiBase dataObject)
    {
        LogHelper.verbose("ACME-EQ-KPI-PROVIDER", "collect gps: " + dataObject);
        // The request is not stored in activeTasks, so it runs until the location client finishes
        // it and then posts the KPI.
        final LocationRequest2 currentRequest =
                LocationTaskFactory.create(taskManager, owner.getGps(), looper, new LocationRequest2.RequestListener()
                {
                    @Override
                    public void onNewActivityInformation(ActivityInformation activityInformation)
                    {
                        super.onNewActivityInformation(activityInformation);

                        final EQActivityKpiPart eqActivityKpiPart = dataObject.getActivity();
                        if (eqActivityKpiPart != null)
                        {
                            // Merges only into an activity part that already exists; a KPI without
                            // one never gets activity data.
                            dataObject.setActivity(getActivityMerger().convert(eqActivityKpiPart, activityInformation));
                        }
                    }

                    @Override
                    public void onNewLocationInformation(LocationInformation locationInformation, LocationInformation filteredLocationInformation)
                    {
                        final EQGpsKpiPart eqGpsKpiPart = dataObject.getGpsInfos();
                        if (eqGpsKpiPart != null)
                        {
                            // Uses the filtered location, not the raw one, so the stored GPS part
                            // reflects the client's filtering.
                            dataObject.setGpsInfos(getGpsMerger().merge(eqGpsKpiPart, filteredLocationInformation));
                        }
                    }

                    @Override
                    public void onRequestFinished(LocationRequest2 request, LocationInformation bestLocationInformation,
                                                   ActivityInformation bestActivityInformation)
                    {
                        LogHelper.debug("ACME-EQ-KPI-PROVIDER", "Gps info collected " + bestLocationInformation);

                        final Bundle bundle = new Bundle();
                        // Marks the envelope as a result so the receiver can tell a finished
                        // collection apart from other KPI posts.
                        bundle.putSerializable("isResult", true);
                        final KpiRequest kpiRequest = new KpiRequest(dataObject, bundle);
                        KpiPoster.postEnvelope(kpiRequest, host.getKpiContext());
                    }
                });

        taskManager.addRequest(currentRequest);
    }

    /**
     * Collect location data related to any KPI object, the request can be cancelled with {@link #stopCollecting(EQKpiBase)}
     * @param dataObject
     */
    public void collectLocation(final EQKpiBase dataObject)
    {
        final LocationRequest2 currentRequest =
                taskManager.createRequest(null, null, owner.getGps().isActivityEnabled(), looper, new LocationRequest2.RequestListener()
                {
                    @Override
                    public void onNewActivityInformation(ActivityInformation activityInformation)
                    {
                        final EQActivityKpiPart eqActivityKpiPart = dataObject.getActivity();
                        if (eqActivityKpiPart != null)
                        {
                            dataObject.setActivity(getActivityMerger().convert(eqActivityKpiPart, activityInformation));
                        }
                    }

                    @Override
                    public void onNewLocationInformation(LocationInformation locationInformation, LocationInformation filteredLocationInformation)
                    {
                        final EQGpsKpiPart eqGpsKpiPart = dataObject.getGpsInfos();
                        if (eqGpsKpiPart != null)
                        {
                            dataObject.setGpsInfos(getGpsMerger().merge(eqGpsKpiPart, filteredLocationInformation));
                        }
                    }

                    @Override
                    public void onRequestFinished(LocationRequest2 request, LocationInformation bestLocationInformation,
                                                   ActivityInformation bestActivityInformation)
                    {
                        /* Do nothing */
                    }
                });

        // Stores the request before it is submitted, so stopCollecting can cancel it even if it
        // ends at once. A second call for the same object replaces the entry and cancels the
        // earlier request.
        final LocationRequest2 previousRequest = activeTasks.put(dataObject, currentRequest);
        if (previousRequest != null)
        {
            previousRequest.cancel();
        }

        taskManager.addRequest(currentRequest);
    }

    /**
     * @return An instance of {@link GpsInfoConverter} to merge location info
     */
    public static GpsInfoConverter getGpsMerger()
    {
        return gpsMerger;
    }

    /**
     *
     * @return An instance of {@link ActivityInfoConverter } to merge user activity info
     */
    public static ActivityInfoConverter getActivityMerger()
    {
        return activityMerger;
    }

    
    /**
     * Report a KPI built by this provider as a result: once its GPS data is collected when the
     * owner asks for GPS, at once otherwise.
     * @param kpi - the finished KPI
     */
    public void reportKpi(final EQKpiBase kpi)
    {
        if (owner.getGps() != null && owner.getGps().isEnabled())
        {
            collectGps(kpi);
        }
        else
        {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", true);
            KpiPoster.postEnvelope(new KpiRequest(kpi, bundle), host.getKpiContext());
        }
    }

    /**
     * Send an event to the KPI system
     * @param id - event id
     * @param kpiPart - Event data
     * @param timestamp - Event timestamp
     */
    public void sendEvent(final EQKpiEvents id, final EQKpiEventInterface kpiPart, final long timestamp)
    {
        // Passing null for the snapshot lets the dispatcher build a fresh snapshot when it handles
        // the event.
        sendEventWithSnapshot(id, kpiPart, timestamp, null);
    }

    /**
     * Send an event to the KPI system
     * @param id - event id
     * @param kpiPart - Event data
     * @param timestamp - Event timestamp
     * @param snapshot - KPI snapshot, may be null
     */
    public void sendEventWithSnapshot(final EQKpiEvents id, final EQKpiEventInterface kpiPart, final long timestamp, final EQSnapshotKpi snapshot)
    {
        this.dispatcher.onEvent(id, kpiPart, timestamp, snapshot);
    }

    public void onTagsAdded(final ArrayList<String> tags)
    {
        /* Do nothing */
    }

    public abstract boolean shouldStart(final EQKpiInterface requestType);

    public void onTagsRemoved(final ArrayList<String> tags)
    {
        /* Do nothing */
    }

    public abstract boolean shouldStop(final EQKpiInterface requestType);


    /**
     * Called when the granted permissions change
     */
    public void onPermissionsChanged()
    {
        /* Do nothing */
    }

    
    public C getOwner()
    {
        return owner;
    }

    public Context getContext()
    {
        return appContext;
    }

    /**
     * 
     * @return service
     */
    public KpiProviderService getHost()
    {
        return host;
    }


    public abstract EQKpiInterface processKpi(final EQKpiInterface requestType);

    /**
     * Returning null means no permissions are declared; isAvailable passes this value straight to
     * the permission checker.
     */
    public String[] getPermissions()
    {
        return null;
    }

    /**
     * If any, return the list of kpi events that the provider tracks.
     * @return supported events
     */
    public HashSet<EQKpiEvents> getSupportedEvents()
    {
        return null;
    }

    /**
     * Return the list of supported kpis.
     * @return supported kpis
     */
    public abstract ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses();

    /**
     * Return true if kpis are available and false otherwise
     * @return true or false
     */
    public boolean isSupported() {
        return true;
    }

    public boolean hasTag(final String tag)
    {
        return tags.contains(tag);
    }

    public boolean hasTags()
    {
        return tags.size() > 0;
    }

    public boolean isOwnerActive()
    {
        return getOwner().isUserActivity();
    }

    public boolean isAvailable()
    {
        // isSupported is checked first, so the permission check is skipped for unsupported
        // providers.
        return isSupported() && permissions.hasPermissions(getPermissions());
    }

    public boolean isStarted()
    {
        return started.get();
    }

    /**
     * Called by the provider service to start the provider. Providers override either this or
     * start(); by default it runs start().
     */
    public void start3()
    {
        start();
    }

    public void start()
    {
        /* Do nothing */
    }

    public abstract void stop();

    /**
     * @return the importance
     */
    public final int getImportance()
    {
        return importance;
    }

    @Override
    public boolean equals(final Object o)
    {
        // Two providers are equal when they have the same concrete class, whatever their state.
        // hashCode is not overridden to match this.
        return o != null && o.getClass().equals(getClass());
    }


    @Override
    public int compareTo(final KpiProvider another)
    {
        // Orders providers by ascending importance, so importance 1 sorts first.
        return importance - another.getImportance();
    }
}
