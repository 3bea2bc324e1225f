package com.v3d.zalveren.internal.services.netstat;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.kpi.base.EQNetstatKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import activity.ActivityInfoConverter;
import service.BaseService;
import vallelix.config.state.GpsLevelState;
import app.kpi.dispatch.KpiPoster;
import gps.GpsInfoConverter;
import gps.LocationTaskFactory;
import lists.SessionListUtils;
import location.client.LocationClient;
import location.LocationRequest;
import app.log.LogHelper;
import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;
import app.request2.KpiRequest;
import sim.identity.SimInfoProvider;

/**
 * Service which computes the network connectivity kpi
 */
public class NetworkConnectivityService extends BaseService<GpsLevelState> implements KpiProviderCallback {

    private static final String TAG = "V3D-EQ-NETSTAT-SLM";

    // GPS kpi merger
    public static final GpsInfoConverter gpsKpiMerger = new GpsInfoConverter();
    // Activity kpi merger
    public static final ActivityInfoConverter activityKpiMerger = new ActivityInfoConverter();
    /**
     * Sessions are indexed by sim slot number. Slots with no active session hold null.
     */
    public final ArrayList<NetworkConnectivitySession> sessions = new ArrayList<>();
    public final KpiProviderService eventManager;
    public final JsonFileStore<SessionList> statePersister;
    public final SessionSlotMatcher sessionValidator;
    public final SessionFinalizer sessionStore;
    public final SimInfoProvider sessionLocationLimits;
    public final LocationClient locationProvider;
    public final Looper looper;

    /**
     * Constructor
     *
     * @param context               Android context.
     * @param config                Configuration.
     * @param eventManager          Event receiver.
     * @param locationProvider      Location client
     * @param sessionLocationLimits Gives the number of sessions to initialise
     * @param locationLooper        Looper for location components
     */
    public NetworkConnectivityService(Context context, GpsLevelState config, KpiProviderService eventManager, LocationClient locationProvider, SimInfoProvider sessionLocationLimits, Looper locationLooper) {
        // The default wiring persists the session list in the file
        // "NetworkConnectivityMultiState.log" so sessions survive a restart.
        this(context, eventManager, locationProvider, config,
                new JsonFileStore<SessionList>(context, "NetworkConnectivityMultiState.log"), new SessionSlotMatcher(eventManager), new SessionFinalizer(),
                sessionLocationLimits, locationLooper);
    }

    public NetworkConnectivityService(
            Context context,
            KpiProviderService eventManager,
            LocationClient locationProvider,
            GpsLevelState config,
            JsonFileStore<SessionList> statePersister,
            SessionSlotMatcher sessionValidator,
            SessionFinalizer sessionStore,
            SimInfoProvider sessionLocationLimits,
            Looper locationLooper) {
        super(context, config);
        this.eventManager = eventManager;
        this.statePersister = statePersister;
        this.sessionValidator = sessionValidator;
        this.sessionStore = sessionStore;
        this.sessionLocationLimits = sessionLocationLimits;
        this.locationProvider = locationProvider;
        this.looper = locationLooper;
    }

    /**
     * Update network session for an event
     * @param session Current session
     * @param simIndex Sim Identifier
     * @param snapshot Current snapshot
     * @return New session
     */
    public NetworkConnectivitySession updateSession(NetworkConnectivitySession session, int simIndex, EQSnapshotKpi snapshot) {
        // The snapshot must carry radio info; a null radio part would throw NullPointerException
        // below.
        final EQLorviNexPart radio = snapshot.getRadioInfo();

        // There is no current session for this sim slot number
        // If there is none at the moment then create one an skip the rest
        if (session == null) {
            // Only initialise Connectivity / Under coverage session if in coverage
            if (radio.isUnderCoverage()) {
                // The radio is passed as "last location under coverage" only when in coverage;
                // otherwise that field starts as null.
                return new NetworkConnectivitySession(simIndex, snapshot, radio, radio);
            } else {
                return new NetworkConnectivitySession(simIndex, snapshot, null, radio);
            }
        }

        // There is already a session for this sim and the event context has changed
        // ==> finalize it and generate a new one.
        LogHelper.info(TAG, (snapshot.getTimeStamp() - session.getTimestamp()) + " in milliseconds between session time start and event time.");

        // In case we are switching between the exact same states we do nothing
        if (radio.getNetState() == session.getLastLocationSeen().getNetState()) {
            return session;
        }

        // Retrieve Kpi
        EQNetstatKpi netstatKpi = session.generateKpi(snapshot);

        LogHelper.verbose(TAG, "onNetstatChange(" + "session ID: " + netstatKpi.getSessionId() + ", "
                + "Sim slot: " + netstatKpi.getSimInfos().getSlotNumber() + ", "
                + "Network status (Begin): " + netstatKpi.getRadioBegin().getNetworkStatus() + ", "
                + "Network status (end): " + netstatKpi.getRadioEnd().getNetworkStatus() + ", "
                + "session time: " + netstatKpi.getNetstatKpiPart().getSessionTime() + " s"
                + ")");

        // Get activity/location information at the end of session
        LocationRequest locationRequest = requestLocation(netstatKpi);

        // Add another request to the task manager.
        this.locationProvider.addRequest(locationRequest);

        // The last location under coverage is carried into the new session, so coverage history is
        // kept across state changes.
        return new NetworkConnectivitySession(simIndex, snapshot, session.getLastLocationUnderCoverage(), radio);
    }

    /**
     * Update location related fields in session item
     * @param session Current session
     * @param radio Radio info to process
     * @return The given session
     */
    public NetworkConnectivitySession updateLocation(NetworkConnectivitySession session, EQLorviNexPart radio) {
        // Check, whether lac and CI are valid
        if (radio.getProtoLac() != null && radio.getProtoLac() > 0 && radio.getProtoCid() != null && radio.getProtoCid() > 0) {
            session.updateLastLocationSeen(radio);
            if (radio.isUnderCoverage()) {
                session.updateLastLocationUnderCoverage(radio);
            }
        }
        return session;
    }

    /**
     * Build the location request which posts the netstat kpi once finished
     *
     * @param netstatKpi Kpi to complete and post
     * @return LocationRequest
     */
    public LocationRequest requestLocation(final EQNetstatKpi netstatKpi) {

        System.out.println("getLocationRequest(" + netstatKpi + ")");
        LocationRequest locationRequestA = LocationTaskFactory.createRequest(locationProvider, getConfig().getLocationConfig(), looper, new LocationRequest.RequestListener() {
            @Override
            public void onNewActivityInformation(ActivityInformation activityInformation) {
                super.onNewActivityInformation(activityInformation);

                // Activity updates refine the kpi in place while the request runs; a kpi without
                // an activity part is left untouched.
                EQActivityKpiPart activityKpi = netstatKpi.getActivity();
                if (activityKpi != null) {
                    netstatKpi.setActivity(getActivityKpiMerger().merge(activityKpi, activityInformation));
                }
            }

            @Override
            public void onNewLocationInformation(LocationInformation locationOperation, LocationInformation finalInfo) {
                // Each intermediate fix is merged using "finalInfo", not "locationOperation", so
                // the kpi keeps the latest final location seen so far.
                EQGpsKpiPart gpsKpi = netstatKpi.getGpsInfos();
                if (gpsKpi != null) {
                    netstatKpi.setGpsInfos(getGpsKpiMerger().merge(gpsKpi, finalInfo));
                }
            }

            @Override
            public void onRequestFinished(LocationRequest request, LocationInformation finalInfo, ActivityInformation finalActivityInformation) {

                // Post the kpi once location and activity are collected
                KpiRequest kpiRequest = new KpiRequest(netstatKpi, generateBundleFor(NetworkConnectivityService.this));
                KpiProviderService kpiProviderService = getEventManager(NetworkConnectivityService.this);
                KpiPoster.post(kpiRequest, kpiProviderService.getKpiContext());
            }
        });

        return locationRequestA;
    }


    /**
     * Restore the persisted state or create a new state with what ever is currently in sim slot settings
     * @return List of NetworkConnectivitySession
     */
    public List<NetworkConnectivitySession> restoreSessions() {

        LogHelper.verbose(TAG, "restoreSessions()");
        List<NetworkConnectivitySession> working = null;

        try {
            // A null read means nothing is persisted and falls through to a fresh list.
            SessionList previous = statePersister.read(SessionList.class);

            if (previous != null) {
                working = new ArrayList<>();

                for (NetworkConnectivitySession session : previous.getSessions()) {
                    // Sessions whose slot no longer matches are finalized without events. Their
                    // position is kept as null so indexes still map to slot numbers.
                    if (!sessionValidator.matchesSlot(session)) {
                        this.sessionStore.finalizeWithoutEvents(session, eventManager.getKpiContext());
                        working.add(null);
                    } else {
                        working.add(session);
                    }
                }

                // An empty persisted list is treated like no state at all and replaced by a fresh
                // list.
                if (!working.isEmpty()) {
                    LogHelper.verbose(TAG, "restore " + working.size());
                    return working;
                }
            }

        } catch (Exception e) {
            // Any failure while reading or validating discards the stored file, so a corrupt state
            // is not retried on the next start.
            LogHelper.info(TAG, "Failed to reload persisted state (" + e.getMessage() + ")");
            //Discard state
            statePersister.delete();
        }

        return initEmptySessionList();
    }

    /**
     * Initialise an empty network connectivity session list
     * @return List of NetworkConnectivitySession
     */
    public final List<NetworkConnectivitySession> initEmptySessionList() {
        List<NetworkConnectivitySession> working = new ArrayList<>();
        Integer nbSims = sessionLocationLimits.getDefaultSubscriptionId();
        // At least one slot is always created: a null or non-positive value still gives one null
        // entry.
        int selection = Math.max(1, nbSims != null ? nbSims : 0);

        for (int i = 0; i < selection; i++) {
            // Entries are null placeholders so that get and set by slot index work before any
            // session exists.
            working.add(i, null);
        }
        LogHelper.verbose(TAG, "initListWithEmptySession(size:" + working.size() + ")");
        return working;
    }

    /**
     * Create the bundle to pass in parameter when a new KPI is generated
     * @return new bundle
     */
    public final Bundle generateBundle() {

        Bundle newBundle = new Bundle();
        // This is the same "isResult" flag the connection service sets on its posted kpis.
        newBundle.putSerializable("isResult", Boolean.TRUE);

        return newBundle;
    }

    @Override
    public void start() {
        if (getConfig().isEnabled()) {
            // Restored sessions are appended, so start() is expected to run on an empty list.
            // Running it twice would duplicate slots.
            addSessions(restoreSessions());
            eventManager.applyConfigChange(this);
        }

    }

    @Override
    public void stop(EQKpiEvents reason) {

        LogHelper.verbose(TAG, "stop()");

        // If service is on ==> stop it
        if (getConfig().isEnabled()) {
            eventManager.updateProviderStatus(this);
        }

        // Open sessions are finalized even when the service is disabled, before the list and its
        // persisted copy are cleared.
        sessionStore.finalizeSessions(sessions, reason, eventManager.getKpiContext());

        //Reset the cleared sessions list
        statePersister.delete();
        sessions.clear();
    }

    @Override
    public void onEventReceived(EQKpiEvents event, long date, boolean isCachedEvent, EQKpiEventInterface eventData, EQSnapshotKpi snapshot) {
        LogHelper.verbose(TAG, "Receive event " + event + " with data " + eventData + " at " + date);

        //Get sim information to know which list (sim 1 or sim 2) should be used
        EQSimKpiPart simInfo = snapshot.getSimInfo();

        // Events without a sim slot are logged and ignored, since there is no list entry to
        // update.
        if (simInfo != null && simInfo.getSlotNumber() != null) {
            int simIndex = simInfo.getSlotNumber();
            EQSimStatus simStatus = simInfo.getProtoStatus();
            LogHelper.debug(TAG, event + " at sim slot " + simIndex + " with status " + simStatus);

            // Only sims in the READY state with a non-negative slot update sessions.
            if (simIndex >= 0 && simStatus == EQSimStatus.READY) {
                NetworkConnectivitySession session = SessionListUtils.get(sessions, simIndex);

                switch (event) {
                    case RADIO_NETSTAT_CHANGED:
                        // The value passed as the slot index here is the sim slot index.
                        session = updateSession(session, simIndex, snapshot);
                        break;
                    case RADIO_LOCATION_CHANGED:
                        // Handle location change events
                        if (session != null) {
                            // A location change before any session exists is ignored; only netstat
                            // changes create sessions.
                            session = updateLocation(session, snapshot.getRadioInfo());
                        }
                        break;
                    default:
                        break; //Nothing to do
                }

                // Session is replaced
                SessionListUtils.set(sessions, simIndex, session);

                // Update current network connectivity session states
                if (session != null) {
                    // The session is updated with the snapshot before persisting, so the file
                    // holds the latest state.
                    session.update(snapshot);
                    LogHelper.info(TAG, "Session update with last snapshot");

                    try {
                        // The whole list, including null slots, is rewritten on each update. A
                        // write failure is only logged, and the in-memory state stays
                        // authoritative.
                        statePersister.write(new SessionList((sessions)));
                    } catch (IOException e) {
                        LogHelper.info(TAG, "Failed to persist current state (" + e + ")");
                    }

                } else {
                    LogHelper.info(TAG, "Network connectivity session of sim slot index " + simIndex + " is null");
                }
            }

        } else {
            LogHelper.info(TAG, "simIdentifier is null");
        }
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
            add(EQKpiEvents.RADIO_LOCATION_CHANGED);
        }};
    }

    @Override
    public String getName() {
        return "NetworkConnectivityConfig";
    }

    @Override
    public String getId() {
        return "NetworkConnectivityConfig";
    }

    public static Bundle generateBundleFor(NetworkConnectivityService service) {
        return service.generateBundle();
    }

    public static KpiProviderService getEventManager(NetworkConnectivityService service) {
        return service.eventManager;
    }

    public static GpsInfoConverter getGpsKpiMerger() {
        return gpsKpiMerger;
    }

    public static ActivityInfoConverter getActivityKpiMerger() {
        return activityKpiMerger;
    }

    public void addSessions(List<NetworkConnectivitySession> working) {
        sessions.addAll(working);
    }
}
