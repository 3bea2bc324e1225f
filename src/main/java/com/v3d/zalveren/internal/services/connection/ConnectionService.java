/*
 * Turns connection lifecycle events into connection KPIs and posts them once location and activity
 * data are available. When the config is enabled, start registers the service with the
 * KpiProviderService, which then calls onEventReceived for the three events listed by getEvents.
 * Live connecting, connected and stop events each update one ConnectionTracker owned by the
 * service. On a stop, the service queues a location request, and its finish callback builds the
 * KPI from the Connection and the tracker, merges the GPS and activity results, and hands it to
 * KpiPoster.
 */
package com.v3d.zalveren.internal.services.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQConnectionKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.connection.Connection;

import java.util.HashSet;

import activity.ActivityInfoConverter;
import service.BaseService;
import vallelix.config.state.GpsContainerState;
import app.kpi.dispatch.KpiPoster;
import gps.GpsInfoConverter;
import gps.LocationTaskFactory;
import location.client.LocationClient;
import location.client.LocationRequest2;
import app.log.LogHelper;
import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;
import app.request2.KpiRequest;
import tracking.ConnectionTracker;

/**
 * Service which computes the connection kpi
 */
public class ConnectionService extends BaseService<GpsContainerState> implements KpiProviderCallback {

    private static final String TAG = "V3D-EQ-CONNECTION-SLM";

    // GPS kpi merger
    public static final GpsInfoConverter gpsKpiMerger = new GpsInfoConverter();
    // Activity kpi merger
    public static final ActivityInfoConverter activityKpiMerger = new ActivityInfoConverter();
    /**
     * Event source used both to register and unregister this callback and to supply the KPI
     * context for posting; it must be non-null at construction because the location provider is
     * taken from it.
     */
    public final KpiProviderService eventManager;
    public final LocationClient locationProvider;
    /**
     * One tracker per service, shared by every connection it sees, so its timings and volumes
     * reflect the most recent connecting/connected/stop calls.
     */
    public final ConnectionTracker connectionTracker;
    /**
     * Handed to LocationTaskFactory for every location request created on a stop.
     */
    public final Looper looper;

    /**
     * Constructor
     *
     * @param context        Android context.
     * @param config         Configuration.
     * @param eventManager   Event receiver.
     * @param locationLooper Looper for location components
     */
    public ConnectionService(Context context, GpsContainerState config, KpiProviderService eventManager, Looper locationLooper) {
        // Only reorders the arguments to match the other constructor.
        this(context, eventManager, config, locationLooper);
    }

    /**
     * Constructor
     *
     * @param context        Android context.
     * @param eventManager   Event receiver.
     * @param config         Configuration.
     * @param locationLooper Looper for location components
     */
    public ConnectionService(Context context, KpiProviderService eventManager, GpsContainerState config, Looper locationLooper) {
        super(context, config);
        this.eventManager = eventManager;
        // The combined provider is looked up once here, so later changes to the event manager's
        // providers are not picked up.
        this.locationProvider = eventManager.getInformationProviders().getCombinedProvider();
        this.connectionTracker = new ConnectionTracker();
        this.looper = locationLooper;
    }

    /**
     * Populate connection kpi
     */
    public final EQConnectionKpi populateConnectionKpi(Connection connection) {
        LogHelper.verbose(TAG, "populateKpi()");
        // The tracker's end timestamp is passed to the connection so the kpi is built against the
        // same end time that the block below then sets on the kpi part.
        EQConnectionKpi connectionKpi = connection.populateKpi(connectionTracker.getEndTimestamp());
        // These four values come from the tracker rather than from the Connection, and are written
        // after populateKpi returns.
        connectionKpi.getConnectionKpiPart().setVolumeDownloaded(connectionTracker.getVolumeDownloaded());
        connectionKpi.getConnectionKpiPart().setVolumeUploaded(connectionTracker.getVolumeUploaded());
        connectionKpi.getConnectionKpiPart().setPDPContextActivationTime(connectionTracker.getPdpContextActivationTime());
        connectionKpi.getConnectionKpiPart().setSessionTime(connectionTracker.getSessionTime());

        // A positive tracker end timestamp is copied as is; zero or below is replaced
        // by the wall-clock time at the moment of population.
        if (connectionTracker.getEndTimestamp() > 0) {
            connectionKpi.getConnectionKpiPart().setEndTimestamp(connectionTracker.getEndTimestamp());
        }
        else {
            // For example, a tracker end timestamp of 0 results in the current wall-clock time in
            // milliseconds being stored.
            connectionKpi.getConnectionKpiPart().setEndTimestamp(System.currentTimeMillis());
        }

        return connectionKpi;
    }

    @Override
    public void start() {
        // With a disabled config the service is never registered, so it receives no events.
        if (getConfig().isEnabled()) {
            LogHelper.verbose(TAG, "start connection service");
            eventManager.applyConfigChange(this);
        }
    }

    @Override
    public void stop(EQKpiEvents reason) {
        // Uses the same enabled check as start, so a disabled service is never unregistered.
        if (getConfig().isEnabled()) {
            LogHelper.verbose(TAG, "stop connection service");
            eventManager.updateProviderStatus(this);
        }
    }

    @Override
    public void onEventReceived(EQKpiEvents event, long date, boolean isCachedEvent, EQKpiEventInterface eventData, EQSnapshotKpi snapshot) {
        LogHelper.debug(TAG, "Receive event from cache (" + isCachedEvent + ") " + event + " with data " + eventData);
        // Replayed cached events are logged but ignored, so the tracker only ever sees live
        // events.
        if (!isCachedEvent) {
            switch (event) {

                case CONNECTION_CONNECTING:
                    onConnectionConnecting(date);
                    break;

                case CONNECTION_CONNECTED:
                    onConnectionConnected(date);
                    break;

                case CONNECTION_STOP:
                    // Assumes a CONNECTION_STOP event always carries a Connection; any other
                    // payload type would throw ClassCastException here.
                    final Connection connection = (Connection) eventData;
                    onConnectionStop(connection, date);
                    break;

                default:
                    LogHelper.debug(TAG, "Ignore " + event + " event");
                    break;
            }
        }
    }

    /**
     * Called when a connection is connecting
     *
     * @param eventTime Time of event
     */
    public final void onConnectionConnecting(long eventTime) {
        LogHelper.verbose(TAG, "onConnectionConnecting(" + eventTime + ")");

        connectionTracker.onConnecting(eventTime);
    }

    /**
     * Called when a connection is connected.
     *
     * @param eventTime Time of event
     */
    public final void onConnectionConnected(long eventTime) {
        LogHelper.verbose(TAG, "onConnectionConnected(" + eventTime + ")");

        connectionTracker.onConnected(eventTime);
    }

    /**
     * Called when a connection stops: the kpi is posted once location and activity are collected.
     *
     * @param eventTime Time of event
     */
    public final void onConnectionStop(final Connection connection, long eventTime) {
        LogHelper.verbose(TAG, "onConnectionStop(" + eventTime + ")");

        // The stop time is recorded immediately, but the KPI itself is only built later in the
        // request's finish callback, where the tracker is read at that moment.
        connectionTracker.onStop(eventTime);

        // The listener posts the KPI only in onRequestFinished, so nothing is posted for this stop
        // until the location request completes.
        LocationRequest2 locationRequestA = LocationTaskFactory.create(locationProvider, getConfig().getGpsConfig(), looper, new LocationRequest2.RequestListener() {
            @Override
            public void onRequestFinished(LocationRequest2 request, LocationInformation finalInfo, ActivityInformation finalActivityInformation) {
                EQKpiBase kpi = populateKpiFor(ConnectionService.this, connection);

                EQGpsKpiPart gpsKpi = kpi.getGpsInfos();
                // The GPS and activity results are merged only when the freshly built KPI already
                // has the corresponding part; otherwise the location data is dropped.
                if (gpsKpi != null) {
                    kpi.setGpsInfos(getGpsKpiMerger().merge(gpsKpi, finalInfo));
                }

                EQActivityKpiPart activityKpi = kpi.getActivity();
                if (activityKpi != null) {
                    kpi.setActivity(getActivityKpiMerger().convert(activityKpi, finalActivityInformation));
                }

                Bundle bundle = new Bundle();
                // Marks the posted request as a result for whatever consumes the bundle.
                bundle.putSerializable("isResult", Boolean.TRUE);
                // Posting uses finalizeTask with the event manager's KPI context.
                KpiPoster.finalizeTask(new KpiRequest(kpi, bundle), getEventManager(ConnectionService.this).getKpiContext());
            }

            @Override
            public void onNewActivityInformation(ActivityInformation activityInformation) {
                // Adds no behaviour beyond the superclass listener.
                super.onNewActivityInformation(activityInformation);
            }
        });

        // Add another request to the task manager.
        locationProvider.addRequest(locationRequestA);
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        // Builds a new anonymous HashSet subclass on every call, containing exactly the events
        // handled by the switch in onEventReceived.
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.CONNECTION_CONNECTING);
            add(EQKpiEvents.CONNECTION_CONNECTED);
            add(EQKpiEvents.CONNECTION_STOP);
        }};
    }

    @Override
    public String getName() {
        return "ConnectionConfig";
    }

    @Override
    public String getId() {
        // The id is the same string as the name.
        return "ConnectionConfig";
    }

    /**
     * Static accessors like this one let the anonymous listener reach the service's members
     * through ConnectionService.this.
     */
    public static EQConnectionKpi populateKpiFor(ConnectionService service, Connection connection) {
        return service.populateConnectionKpi(connection);
    }

    public static KpiProviderService getEventManager(ConnectionService service) {
        return service.eventManager;
    }

    public static GpsInfoConverter getGpsKpiMerger() {
        // The mergers are static, so all instances share the same converter objects.
        return gpsKpiMerger;
    }

    public static ActivityInfoConverter getActivityKpiMerger() {
        return activityKpiMerger;
    }
}
