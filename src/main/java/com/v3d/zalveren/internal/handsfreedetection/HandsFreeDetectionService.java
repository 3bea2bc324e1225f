/*
 * Keeps, for each SIM slot index, a persisted model of the conditions around voice use, such as
 * hands-free route, call status and network state, timing how long each combination lasts. Most
 * changes follow one path: load the map with getModels, close the slot's model in updateModelAt,
 * store a copy with the new value and timestamp, then save the map. start waits for the volume
 * database, posts rows older than the current period as KPIs, restamps the models and subscribes
 * to KPI events; stop and createRequest repeat the close and flush. A one-second timer during
 * calls and the proximity sensor feed the same path.
 */
package com.v3d.zalveren.internal.handsfreedetection;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import app.agent2.RequestFactory;
import app.binder.BroadcastSender;
import app.cache2.CacheManager;
import vallelix.config.state.HandsFreeConfig;
import app.cube.CubeProvider;
import callbacks.DbResultCallback;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import data.persist.DataPersister;
import persist.RequestCallback;
import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;
import app.request2.KpiRequest;
import app.gps3.ScreenProvider;
import app.config5.SdkConfig;
import service.BaseService;
import sim.identity.SimInfoProvider;
import handsfree.cube2.CubeInserter;
import handsfree.cube2.HandsFreeCubeInterface;
import task.CancelableRunnable;
import app.net2.EventFormatter;
import app.net2.ExtrasBuilder;
import app.net2.TimeUtils;
import handsfree.cube.HandsFreeDetectionCube;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeType;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.zalveren.external.manager.result.enums.ProximityType;
import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.handsfreedetection.cube.HandsFreeCubeAggregator;
import com.v3d.zalveren.internal.handsfreedetection.cube.HandsFreeDetectionModel;
import com.v3d.zalveren.internal.handsfreedetection.enums.HandsFreeConnectionState;
import com.v3d.zalveren.internal.kpi.base.EQHandsFreeKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.enums.EQActivityType;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQAggregateBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQGlsActivityChange;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQRadioBearerChanged;
import com.v3d.zalveren.internal.provider.events.EQRadioNetstatChanged;
import com.v3d.zalveren.internal.provider.events.EQVoiceCallHangup;
import com.v3d.zalveren.internal.provider.events.EQVoiceCallStateChanged;
import com.v3d.zalveren.internal.provider.events.EQWiFiStatusChanged;
import com.v3d.zalveren.internal.provider.events.HeadsetEventChanged;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Hands free service detection
 */
public class HandsFreeDetectionService extends BaseService<HandsFreeConfig> implements RequestFactory {

    /**
     * Log tag of this service
     */
    private static final String TAG = "SDK-HANDSFREE";

    /**
     * Log tag of the manager
     */
    private static final String MANAGER_TAG = "SDK-EQ-MANAGER";

    /**
     * User interface cube to activate in config
     */
    public final boolean userInterfaceCube;

    /**
     * The data persister
     */
    public final DataPersister<HashMap<Integer, HandsFreeDetectionModel>> dataPersister;

    /**
     * Broadcast sender
     */
    public final BroadcastSender broadcastSender;

    /**
     * SIM INFO provider
     */
    public final SimInfoProvider simInfoProvider;

    /**
     * KPI provider service
     */
    public final KpiProviderService kpiProviderService;

    /**
     * Event callback listener
     */
    public CubeProvider.ProviderListener providerListener;

    /**
     * Sensor manager
     */
    public SensorManager sensorManager;

    /**
     * Cube's aggregators/interpolators
     */
    public HandsFreeCubeAggregator aggregator;

    /**
     * Cube inserter
     */
    public CubeInserter inserter;

    /**
     * Timer for hands free detection during the call
     */
    public Timer timer;

    /**
     * Whether the detection timer is paused
     */
    public AtomicBoolean detectionPaused = new AtomicBoolean(false);

    /**
     * Proximity sensor
     */
    public Sensor proximitySensor;

    /**
     * Listener for proximity change
     */
    public SensorEventListener proximityListener = new SensorEventListener() {

        // Each proximity reading closes every slot's current model and starts a new one stamped
        // with the reading's wall-clock time, even when the proximity class is unchanged; the map
        // is loaded and saved within this one call.
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Wall-clock time is used instead of event.timestamp, which is in nanoseconds on
            // another clock, so the stamp matches the System.currentTimeMillis values stored by
            // the other handlers.
            long newTimestamp = System.currentTimeMillis();
            LogHelper.verbose(TAG, "Sensor changed : " + EventFormatter.sensorEventToString(event) + ", accuracy : " + event.accuracy);

            // FAR only when the reading equals the sensor's maximum range exactly; any other value
            // counts as NEAR. With a maximum of 5.0, a reading of 5.0 gives FAR and 0.0 or 3.0
            // gives NEAR.
            ProximityType type = event.values[0] == event.sensor.getMaximumRange() ? ProximityType.FAR : ProximityType.NEAR;

            HashMap<Integer, HandsFreeDetectionModel> models = getModels();
            // Every stored slot key is visited.
            for (int i : models.keySet()) {
                // Closing first records the time spent in the previous proximity state; the
                // replacement below is then built from the closed copy that updateModelAt stored
                // under the same key.
                updateModelAt(i, newTimestamp, models);

                HandsFreeDetectionModel oldModel = models.get(i);
                if (oldModel != null)
                {
                    HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                            .setProximityType(type)
                                            .setTimestamp(newTimestamp)
                                            .build();
                    // Replacing the value of an existing key is not a structural change to a
                    // HashMap, so doing it while iterating keySet does not throw
                    // ConcurrentModificationException; the other loops in this class rely on the
                    // same rule.
                    models.put(i, newModel);
                }
            }

            dataPersister.save(models);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Accuracy changes are only logged and never touch the models.
            LogHelper.verbose(TAG, "Accuracy changed : " + sensor.toString() + " indicator : " + accuracy + " Proximity Sensor");
        }
    };

    /**
     * Callback receiving the KPI events.
     */
    public final KpiProviderCallback eventCallback = new KpiProviderCallback() {

        /**
         * Returns a new set of all the events we intercept
         */
        @Override
        public HashSet<EQKpiEvents> getEvents() {
            // Every case handled in onEventReceived appears in this set, thirteen events in all;
            // each call returns a new anonymous HashSet subclass filled by its instance
            // initializer.
            return new HashSet<EQKpiEvents>() {{
                add(EQKpiEvents.VOICE_CALL_STARTED);
                add(EQKpiEvents.VOICE_CALL_STATE_CHANGED);
                add(EQKpiEvents.VOICE_CALL_ENDED_NO_VSC);
                add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
                add(EQKpiEvents.RADIO_BEARER_CHANGED);
                add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
                add(EQKpiEvents.WIFI_STATUS_CHANGED);
                add(EQKpiEvents.GLS_ACTIVITY_CHANGE);
                add(EQKpiEvents.SCREEN_ON);
                add(EQKpiEvents.SCREEN_OFF);
                add(EQKpiEvents.BLUETOOTH_ACTION_AUDIO_STATE_CHANGED);
                add(EQKpiEvents.BLUETOOTH_CONNECTION_STATE_CHANGED);
                add(EQKpiEvents.WIRED_HEADSET_STATE_CHANGED);
            }};
        }

        @Override
        public String getId() {
            // Same string as getName.
            return "HandsFreeDetectionService";
        }

        // Events flagged isLastEventSinceWake, and events whose timestamp sanitizeTimestamp
        // rejects, leave the models untouched. Otherwise each case edits the map loaded once
        // before the switch and saves it itself.
        @Override
        public void onEventReceived(EQKpiEvents events, long timestamp, boolean isLastEventSinceWake, final EQKpiEventInterface kpi, EQSnapshotKpi snapshot) {
            LogHelper.verbose(TAG, "onEvent : " + events + ", from cache : " + isLastEventSinceWake);
            // Looked up per event and may be null; resolveHandsFreeType answers NONE in that case.
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

            // Boxed so that null can mark a stale event: a timestamp 10 seconds or more behind now
            // gives null and the whole switch is skipped.
            Long newTimestamp = sanitizeTimestamp(timestamp, System.currentTimeMillis());
            LogHelper.verbose(TAG, "sanitized TimeStamp : " + newTimestamp);

            // Loaded even for skipped events; when nothing is stored, getModels builds fresh
            // models, which are written only if a case below saves them.
            HashMap<Integer, HandsFreeDetectionModel> models = getModels();
            if (!isLastEventSinceWake && newTimestamp != null) {
                switch (events) {
                    case VOICE_CALL_ENDED_NO_VSC:
                        // The one-second audio poll is stopped before the models are closed, so
                        // later ticks do not rewrite the hands-free type after the call has ended.
                        stopTimer();
                        // Every slot is closed at the hang-up time, recording the segment that
                        // lasted through the call.
                        updateAllModels(newTimestamp, models);

                        // Only the hang-up's own slot is switched to WITHOUT_VOICE_CALL; other
                        // slots keep their stored status.
                        if (kpi instanceof EQVoiceCallHangup)
                        {
                            int slotId = ((EQVoiceCallHangup) kpi).getSimIdentifier().getSlotIndex();

                            HandsFreeDetectionModel oldModel = models.get(slotId);
                            if (oldModel != null)
                            {
                                HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                        .setCallStatus(HandsFreeVoiceStatus.WITHOUT_VOICE_CALL)
                                        .setTimestamp(newTimestamp)
                                        .build();
                                models.put(slotId, newModel);
                            }
                        }
                        // This save runs before updateProximitySensorState, which loads, edits and
                        // saves its own copy of the models.
                        dataPersister.save(models);

                        // Removes the proximity listener and stamps proximity UNKNOWKN, unless
                        // AudioManager still reports ringtone, call or communication mode.
                        updateProximitySensorState();
                        break;
                    // Call status is not changed here; the VOICE_CALL_STATE_CHANGED case and timer
                    // ticks that see a new hands-free type set DURING_VOICE_CALL.
                    case VOICE_CALL_STARTED:
                        // Proximity is sampled from here until updateProximitySensorState turns it
                        // off; SCREEN_ON registers the listener as well.
                        registerProximitySensor();

                        // Closing and then restamping with the same time ends the pre-call segment
                        // here and makes the next duration count from the call start; without the
                        // restamp, the next close would count the pre-call time again.
                        updateAllModels(newTimestamp, models);
                        restartAllModels(newTimestamp, models);

                        dataPersister.save(models);
                        // The polling timer starts after the models are closed and saved; its
                        // first tick runs at once on the timer thread.
                        startTimer();
                        break;
                    case VOICE_CALL_STATE_CHANGED:
                        if (kpi instanceof EQVoiceCallStateChanged)
                        {
                            EQVoiceCallStateChanged stateChanged = (EQVoiceCallStateChanged) kpi;
                            int simSlotIndex = stateChanged.getSimIdentifier().getSlotIndex();

                            HandsFreeDetectionModel oldModel = models.get(simSlotIndex);
                            if (oldModel != null) {
                                // Only two transitions are taken: IDLE while DURING_VOICE_CALL
                                // ends the call, and RINGING or OFFHOOK while WITHOUT_VOICE_CALL
                                // starts one. OFFHOOK after RINGING finds DURING_VOICE_CALL
                                // already set and changes nothing.
                                int state = stateChanged.getState();
                                HandsFreeVoiceStatus currentCallStatus = oldModel.getCallStatus();

                                HandsFreeVoiceStatus newVoiceStatus = null;
                                if (state == TelephonyManager.CALL_STATE_IDLE && currentCallStatus == HandsFreeVoiceStatus.DURING_VOICE_CALL) {
                                    newVoiceStatus = HandsFreeVoiceStatus.WITHOUT_VOICE_CALL;
                                }
                                else if ((state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK)
                                        && currentCallStatus == HandsFreeVoiceStatus.WITHOUT_VOICE_CALL)
                                {
                                    newVoiceStatus = HandsFreeVoiceStatus.DURING_VOICE_CALL;
                                }

                                if (newVoiceStatus != null)
                                {
                                    // The segment is closed before the status flips, and the
                                    // hands-free type is re-read from AudioManager with no headset
                                    // event, so the route in effect at the transition is stored.
                                    updateModelAt(simSlotIndex, newTimestamp, models);
                                    HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                            .setCallStatus(newVoiceStatus)
                                            .setHandsFreeType(resolveHandsFreeType(audioManager, null))
                                            .setTimestamp(newTimestamp)
                                            .build();
                                    models.put(simSlotIndex, newModel);
                                }

                                // Saved even when neither transition applied.
                                dataPersister.save(models);
                            }
                        }
                        break;
                    case AGGREGATE_BEARER_CHANGED:
                        if (kpi instanceof EQAggregateBearerChanged) {
                            // Network generation is kept per slot; only the event's own slot is
                            // compared and changed.
                            EQNetworkGeneration networkGenType = ((EQAggregateBearerChanged) kpi).getNetworkType().getGeneration();
                            int simIdentifier = ((EQAggregateBearerChanged) kpi).getSimIdentifier().getSlotIndex();

                            HandsFreeDetectionModel oldModel = models.get(simIdentifier);
                            if (oldModel != null) {

                                // An event repeating the stored generation neither closes nor
                                // changes the model, but the map is still saved.
                                if (networkGenType != oldModel.getNetworkGeneration()) {
                                    updateModelAt(simIdentifier, newTimestamp, models);

                                    HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                            .setNetworkGeneration(networkGenType)
                                            .setTimestamp(newTimestamp)
                                            .build();
                                    models.put(simIdentifier, newModel);
                                }

                                dataPersister.save(models);
                            }
                        }
                        break;
                    case RADIO_BEARER_CHANGED:
                        if (kpi instanceof EQRadioBearerChanged) {
                            EQRadioBearerChanged radioChanged = (EQRadioBearerChanged) kpi;
                            int simIdentifier = radioChanged.getSimIdentifier().getSlotIndex();

                            HandsFreeDetectionModel oldModel = models.get(simIdentifier);
                            if (oldModel != null) {
                                // Radio bearer generation is tracked apart from the aggregate
                                // network generation, although buildInitialModel seeds both from
                                // the same network technology.
                                EQNetworkGeneration newRadioBearerGeneration = radioChanged.getNetworkType().getGeneration();
                                if (newRadioBearerGeneration != oldModel.getRadioBearerGeneration()) {
                                    LogHelper.debug(MANAGER_TAG, "Radio bearer changed from " + oldModel.getRadioBearerGeneration() + " to " + radioChanged.getNetworkType().getGeneration());

                                    updateModelAt(simIdentifier, newTimestamp, models);

                                    HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                            .setRadioBearerGeneration(radioChanged.getNetworkType().getGeneration())
                                            .setTimestamp(newTimestamp)
                                            .build();
                                    models.put(simIdentifier, newModel);
                                }

                                dataPersister.save(models);
                            }
                        }
                        break;
                    case RADIO_NETSTAT_CHANGED:
                        if (kpi instanceof EQRadioNetstatChanged) {
                            EQNetworkStatus networkStatus = ((EQRadioNetstatChanged) kpi).getCurrentNetworkStatus();
                            int simIdentifier = ((EQRadioNetstatChanged) kpi).getSimIdentifier().getSlotIndex();

                            HandsFreeDetectionModel oldModel = models.get(simIdentifier);
                            if (oldModel != null) {
                                // A change of net state for the event's slot ends that slot's
                                // current segment; other slots stay open.
                                if (networkStatus != oldModel.getNetstate()) {
                                    updateModelAt(simIdentifier, newTimestamp, models);

                                    HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                            .setNetstate(networkStatus)
                                            .setTimestamp(newTimestamp)
                                            .build();
                                    models.put(simIdentifier, newModel);
                                }

                                dataPersister.save(models);
                            }
                        }
                        break;
                    case WIFI_STATUS_CHANGED:
                        if (kpi instanceof EQWiFiStatusChanged) {
                            // Wi-Fi state applies to every slot, and each slot is closed only
                            // where its stored status differs from the new one.
                            EQWiFiStatus status = ((EQWiFiStatusChanged) kpi).getState();

                            for (int i : models.keySet()) {
                                HandsFreeDetectionModel oldModel = models.get(i);
                                if (oldModel != null && status != oldModel.getWiFiStatus()) {
                                    updateModelAt(i, newTimestamp, models);

                                    HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                            .setWiFiStatus(status)
                                            .setTimestamp(newTimestamp)
                                            .build();
                                    models.put(i, newModel);
                                }
                            }

                            dataPersister.save(models);
                        }
                        break;
                    case GLS_ACTIVITY_CHANGE:
                        if (kpi instanceof EQGlsActivityChange) {
                            // The detected activity, like Wi-Fi, applies to all slots; slots
                            // already holding this activity stay open.
                            EQActivityType activityType = ((EQGlsActivityChange) kpi).getActivityKpiPart().getActivityType();

                            for (int i : models.keySet()) {
                                HandsFreeDetectionModel oldModel = models.get(i);
                                if (oldModel != null && activityType != oldModel.getActivityType()) {
                                    updateModelAt(i, newTimestamp, models);

                                    HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                            .setActivityType(activityType)
                                            .setTimestamp(newTimestamp)
                                            .build();
                                    models.put(i, newModel);
                                }
                            }

                            dataPersister.save(models);
                        }
                        break;
                    case BLUETOOTH_ACTION_AUDIO_STATE_CHANGED:
                    case BLUETOOTH_CONNECTION_STATE_CHANGED:
                    case WIRED_HEADSET_STATE_CHANGED:
                        // The three headset events share one path; the type carried by the event
                        // is only logged, and the stored type comes from resolveHandsFreeType with
                        // the event as context.
                        if (kpi instanceof HeadsetEventChanged) {
                            HeadsetEventChanged headsetEvent = (HeadsetEventChanged) kpi;

                            HandsFreeType newHandsFreeType = headsetEvent.getHandsFreeType();

                            for (int i : models.keySet()) {
                                HandsFreeDetectionModel oldModel = models.get(i);
                                if (oldModel != null) {
                                    LogHelper.debug(TAG, "Current handsetType = " + oldModel.getHandsFreeType()
                                            + " new : " + newHandsFreeType + ", new state : " + headsetEvent.getConnectionState());

                                    // Resolved from the same AudioManager state and event for each
                                    // slot, so every slot receives the same result.
                                    HandsFreeType resolvedHandsFreeType = resolveHandsFreeType(audioManager, headsetEvent);
                                    if (resolvedHandsFreeType != oldModel.getHandsFreeType()) {

                                        updateModelAt(i, newTimestamp, models);

                                        HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                                .setHandsFreeType(resolvedHandsFreeType)
                                                .setTimestamp(newTimestamp)
                                                .build();
                                        models.put(i, newModel);
                                    }
                                }
                            }

                            dataPersister.save(models);
                        }
                        break;
                    case SCREEN_ON:
                        // SCREEN_ON starts proximity sampling even outside a call, then falls
                        // through to record the screen state.
                        registerProximitySensor();
                        // falls through to update the screen state
                    case SCREEN_OFF:
                        for (int i : models.keySet()) {
                            HandsFreeDetectionModel oldModel = models.get(i);
                            if (oldModel != null) {
                                // Only the flag changes: the model is neither closed nor
                                // restamped, so the open segment carries whichever screen value is
                                // stored when it is next closed.
                                HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                        .setScreenOn(events == EQKpiEvents.SCREEN_ON)
                                        .build();
                                models.put(i, newModel);
                            }
                        }

                        dataPersister.save(models);

                        // Turning the screen off may end proximity sampling;
                        // updateProximitySensorState keeps it while AudioManager reports a call
                        // mode.
                        if (events == EQKpiEvents.SCREEN_OFF) {
                            updateProximitySensorState();
                        }
                        break;
                }
            }
        }
    };

    /**
     * HandsFreeDetection service constructor
     * @param context a context
     * @param config a config
     * @param broadcastSender the broadcast sender
     * @param simInfoProvider the sim info provider
     * @param kpiProviderService the KPI provider service
     * @param sdkConfig the SDK config
     */
    public HandsFreeDetectionService(Context context, HandsFreeConfig config, BroadcastSender broadcastSender, SimInfoProvider simInfoProvider, KpiProviderService kpiProviderService, SdkConfig sdkConfig) {
        // The user-interface cube flag is read from sdkConfig once here; later config changes do
        // not affect whether updateModelAt feeds the inserter.
        super(context, config);
        this.broadcastSender = broadcastSender;
        this.simInfoProvider = simInfoProvider;
        this.kpiProviderService = kpiProviderService;
        userInterfaceCube = sdkConfig.isUserInterfaceCube();
        // Every handler reloads the map through this persister, so it is the state shared between
        // event callbacks, timer ticks and sensor readings.
        dataPersister = new DataPersister<>(context, EQService.HANDSFREE_DETECTION);
    }

    /**
     * Define Actual current Hands Free Mode if possible
     *
     * @param audioManager the audio manager, may be null
     * @param lastHeadsetEvent the last headset event received, may be null
     * @return HandsFreeType
     */
    public HandsFreeType resolveHandsFreeType(AudioManager audioManager, HeadsetEventChanged lastHeadsetEvent) {
        // A null AudioManager yields NONE rather than an exception; callers pass the result of
        // getSystemService straight in.
        if (audioManager == null) {
            LogHelper.warn(TAG, "Failed to get AudioManager, we won't be able to properly define HandsFree Type");
            return HandsFreeType.NONE;
        } else {
            // All route flags are read up front; the checks below follow a fixed priority:
            // Bluetooth SCO, speaker while in a call mode, wired headset, Bluetooth A2DP, then
            // NONE.
            boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
            boolean isBluetoothScoOn = audioManager.isBluetoothScoOn();
            boolean isSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
            boolean isInCommunication = isInCommunicationMode(audioManager);
            boolean isBluetoothA2dpOn = audioManager.isBluetoothA2dpOn();


            // On a disconnect event, the Bluetooth route of the type being disconnected is skipped
            // even if AudioManager still reports it. A BLUETOOTH_HEADSET disconnect with SCO still
            // on and no other route gives NONE, while a wired disconnect with the wired flag still
            // on still returns WIRED_HEADSET.
            if (lastHeadsetEvent != null
                    && lastHeadsetEvent.getConnectionState() == HandsFreeConnectionState.DISCONNECTED) {
                if (isBluetoothScoOn && lastHeadsetEvent.getHandsFreeType() != HandsFreeType.BLUETOOTH_HEADSET) {
                    return HandsFreeType.BLUETOOTH_HEADSET;
                } else if (isSpeakerPhoneOn && isInCommunication) {
                    return HandsFreeType.SPEAKER;
                } else if (isWiredHeadsetOn) {
                    return HandsFreeType.WIRED_HEADSET;
                } else if (isBluetoothA2dpOn && lastHeadsetEvent.getHandsFreeType() != HandsFreeType.BLUETOOTH_A2DP) {
                    return HandsFreeType.BLUETOOTH_A2DP;
                }
            } else {
                if (isBluetoothScoOn) {
                    return HandsFreeType.BLUETOOTH_HEADSET;
                } else if (isSpeakerPhoneOn && isInCommunication) {
                    return HandsFreeType.SPEAKER;
                } else if (isWiredHeadsetOn) {
                    return HandsFreeType.WIRED_HEADSET;
                } else if (isBluetoothA2dpOn) {
                    return HandsFreeType.BLUETOOTH_A2DP;
                }
            }

            return HandsFreeType.NONE;
        }
    }

    /**
     * Build initial model
     * @param simIdentifier sim identifier
     * @return model
     */
    public final HandsFreeDetectionModel buildInitialModel(int simIdentifier) {
        // Snapshots current conditions for one slot: the timestamp opens its first segment now,
        // and the call status is DURING_VOICE_CALL only when AudioManager exists and reports
        // ringtone, call or communication mode.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // Initialize initial dimension values
        HandsFreeDetectionModel.Builder newOne = new HandsFreeDetectionModel.Builder();
        newOne.setTimestamp(System.currentTimeMillis());
        newOne.setHandsFreeType(resolveHandsFreeType(audioManager, null));
        newOne.setScreenOn(ScreenProvider.isScreenOn(getContext()));
        // Proximity starts as UNKNOWKN until the sensor listener delivers a reading.
        newOne.setProximityType(ProximityType.UNKNOWKN);
        newOne.setSimSlotIdentifier(simIdentifier);
        if (audioManager != null && isInCommunicationMode(audioManager)) {
            newOne.setCallStatus(HandsFreeVoiceStatus.DURING_VOICE_CALL);
        } else {
            newOne.setCallStatus(HandsFreeVoiceStatus.WITHOUT_VOICE_CALL);
        }

        // Initialize network status and generation
        EQLorviNexPart radioPart = kpiProviderService.fillKpiForSim(simIdentifier, new EQLorviNexPart());
        // Both generations start from the same network technology; the aggregate and radio bearer
        // events then update them independently.
        newOne.setNetstate(radioPart.getNetState());
        newOne.setNetworkGeneration(radioPart.getNetworkTechnology());
        newOne.setRadioBearerGeneration(radioPart.getNetworkTechnology());

        // Initialize Wifi status
        EQWiFiKpiPart wiFiKpi = kpiProviderService.fillKpi(new EQWiFiKpiPart());
        // When the provider returns null for Wi-Fi or activity, UNKNOWN is stored instead.
        if (wiFiKpi != null) {
            newOne.setWiFiStatus(wiFiKpi.getStatus());
        } else {
            newOne.setWiFiStatus(EQWiFiStatus.UNKNOWN);
        }

        // Initialize activity type
        EQActivityKpiPart activityKpiPart = kpiProviderService.fillKpi(new EQActivityKpiPart());
        if (activityKpiPart != null) {
            newOne.setActivityType(activityKpiPart.getActivityType());
        } else {
            newOne.setActivityType(EQActivityType.UNKNOWN);
        }

        return newOne.build();
    }

    /**
     * Returns the timestamp to use for an event, or null if the event is 10 seconds old or more.
     *
     * @param eventTimestamp current event stamp received by event.
     * @param systemTimestamp current timestamp received by system.
     * @return newTimeStamp
     */
    public Long sanitizeTimestamp(long eventTimestamp, long systemTimestamp) {
        // Example: an event at 10:59:58 seen at 11:00:03 is 5000 ms old, under the limit, but
        // falls in another hour, so the system time is used; an event at 10:30:00 seen at 10:30:04
        // keeps its own time. A future event gives a negative difference and is accepted.
        Long newTimestamp;

        // Check whether the event received is not out-dated
        if ((systemTimestamp - eventTimestamp) < 10000) {
            // Inside the 10-second window the event time is kept unless it lies in a different
            // hour from now, which keeps the stored time in the same hour as the system clock.
            if (isSameHour(eventTimestamp, systemTimestamp)) {
                newTimestamp = eventTimestamp;
            } else {
                newTimestamp = systemTimestamp;
            }
        } else {
            newTimestamp = null;
        }

        return newTimestamp;
    }

    /**
     * Update model at given position in list.
     *
     * @param position key of the model in the map
     * @param timeStamp at which initiated value was changed
     */
    public final void updateModelAt(int position, long timeStamp, HashMap<Integer, HandsFreeDetectionModel> models) {

        // Closes the open segment of one slot; an empty map or a missing key does nothing.
        // Example: stored timestamp 1000 and timeStamp 5000 give a duration of 4000 ms.
        if (models.size() > 0) {
            HandsFreeDetectionModel model = models.get(position);
            if (model != null)
            {
                HandsFreeDetectionModel.Builder builder = model.newBuilder();

                // A stored timestamp of zero or less leaves the duration as the builder copied it
                // from the model.
                if (model.getTimestamp() > 0) {
                    long timeSpendInDimension = timeStamp - model.getTimestamp();
                    long currentTimestamp = System.currentTimeMillis() - model.getTimestamp();

                    // When the given time is not after the stored one, the duration falls back to
                    // now minus the stored timestamp: stored 5000, timeStamp 5000 and now 7000
                    // give 2000.
                    if (timeSpendInDimension <= 0) {
                        timeSpendInDimension = currentTimestamp;
                    }

                    builder.setDuration(timeSpendInDimension);
                }

                HandsFreeDetectionModel newModel = builder.build();

                // Both cube fields stay null until initCubes succeeds for the matching database;
                // models closed before then skip that cube but are still stored and broadcast.
                if(aggregator != null){
                    aggregator.insert(newModel);
                }

                // The statistics cube receives rows only when the SDK config enabled the
                // user-interface cube.
                if(inserter != null && userInterfaceCube){
                    inserter.insert(newModel);
                }

                // The closed copy, carrying its duration, replaces the stored model; callers that
                // read the slot after this call build their next model from it.
                models.put(position, newModel);


                // Broadcast that a new model is available
                broadcastSender.sendBroadcast(getContext(), "com.v3d.equalone.ACTION_NEW_EVENT", new ExtrasBuilder()
                        .put("com.v3d.vallelix.equalone.EXTRA_RESULT",newModel)
                        .build());
            }
        }
    }

    /**
     * Update all models.
     * @param timeStamp to use as a reference point
     */
    public final void updateAllModels(long timeStamp, HashMap<Integer, HandsFreeDetectionModel> models) {
        // Every stored slot key is visited.
        for (int i : models.keySet()) {
            // Closes every slot at the same timeStamp but leaves their timestamps as they were, so
            // callers that keep measuring also restamp with restartAllModels or per model.
            updateModelAt(i, timeStamp, models);
        }
    }

    /**
     * Sets every model's timestamp so the next close measures from timeStamp, copying all other
     * fields unchanged; every key must map to a non-null model, since get is dereferenced
     * directly.
     */
    private void restartAllModels(long timeStamp, HashMap<Integer, HandsFreeDetectionModel> models) {
        for (Integer key : models.keySet()) {
            models.put(key, models.get(key).newBuilder().setTimestamp(timeStamp).build());
        }
    }

    /**
     * Send the HandsFree KPI
     *
     * @param handsFreeDetectionModel the model to post
     */
    public final void postHandsFreeKpi(HandsFreeDetectionModel handsFreeDetectionModel) {

        // Posting hands free kpi if its duration reaches the configured minimum duration (seconds)
        if ((handsFreeDetectionModel.getDuration()) >= getConfig().getMinimumDuration() * 1000) {

            // Models reach here only when their duration in milliseconds is at least the
            // configured minimum in seconds times 1000: with a minimum of 5, a 4999 ms model is
            // dropped and a 5000 ms one is posted.
            Bundle argumentsBundle = new Bundle();
            argumentsBundle.putSerializable("isResult", true);

            EQHandsFreeKpi mHandsFreeDetection = new EQHandsFreeKpi(handsFreeDetectionModel);

            // The KPI wraps the whole model and is posted with the provider's KPI context and an
            // isResult flag set to true.
            KpiPoster.postEnvelope(new KpiRequest(mHandsFreeDetection, argumentsBundle), kpiProviderService.getKpiContext());
        }
    }

    /**
     * Returns a boolean indicating whether the AudioManager is in
     * ringtone, call or communication mode.
     *
     * @param audioManager the audio manager
     * @return true if in Communication Mode {@code false} otherwise.
     */
    public final boolean isInCommunicationMode(AudioManager audioManager) {
        // Ringtone counts as communication, so a ringing phone already makes buildInitialModel
        // report DURING_VOICE_CALL and keeps updateProximitySensorState from removing the sensor.
        if (audioManager.getMode() == AudioManager.MODE_RINGTONE
                || audioManager.getMode() == AudioManager.MODE_IN_CALL
                || audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            LogHelper.debug(TAG, "AudioManager detected current Mode = " + EventFormatter.audioModeToString(audioManager.getMode()));
            return true;
        }
        return false;
    }

    /**
     * Returns a boolean indicating whether two timestamps
     * belong to the same hour.
     *
     * @param timestamp1 first timestamp
     * @param timestamp2 second timestamp
     * @return true if same hour {@code false} otherwise.
     */
    public boolean isSameHour(long timestamp1, long timestamp2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(timestamp1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(timestamp2);
        // Only HOUR_OF_DAY in the default time zone is compared, not the date, so timestamps a
        // whole day apart with the same hour also match.
        return cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Load models from the persister, creating them if none are stored.
     *
     * @return model hashmap
     */
    public final HashMap<Integer, HandsFreeDetectionModel> getModels() {
        // Load or create if error occurs
        HashMap<Integer, HandsFreeDetectionModel> models = dataPersister.load();
        // A null load builds new models; they are not saved here, so they persist only if the
        // caller saves the map.
        return models != null ? models : createModels();
    }

    /**
     * Create initial values
     *
     * @return model HashMap
     */
    public final HashMap<Integer, HandsFreeDetectionModel> createModels() {
        // Creates at most one model: for the preferred SIM's slot when any SIM identifier exists,
        // or for slot 0 when none does. If the preferred SIM's value is null the map comes back
        // empty, and every per-slot loop then does nothing.
        HashMap<Integer, HandsFreeDetectionModel> models = new HashMap<>();

        if (!simInfoProvider.getSimIdentifiers().isEmpty()) {
            // The slot index of this identifier becomes the map key that later events look up
            // through their own SimIdentifier.
            SimIdentifier simIdentifier = (SimIdentifier) simInfoProvider.getPreferredSim().getValue();
            if(simIdentifier  != null){
                HandsFreeDetectionModel initialValue = buildInitialModel(simIdentifier.getSlotIndex());
                models.put(simIdentifier.getSlotIndex(), initialValue);

                LogHelper.verbose(TAG, "Dimensions init with values : " + initialValue.toString());
            }
        } else {
            HandsFreeDetectionModel initialValue = buildInitialModel(0);
            models.put(0, initialValue);

            LogHelper.verbose(TAG, "Dimensions init with values : " + initialValue.toString());
        }

        return models;
    }

    /**
     * Initialize cube's aggregators and interpolators associated to the current service.
     */
    public final void initCubes() {
        //Initialize cube's aggregators
        CacheManager instance = CacheManager.getInstance();
        HandsFreeConfig currentConf = getConfig();
        try {
            // Each cube is created in its own try, so a database that is not initialized only logs
            // and leaves that field as it was while the other cube may still be created. The
            // aggregator on the volume database is what start, stop and createRequest read back
            // and flush.
            HandsFreeDetectionCube cubeInterface = instance.getVolumeDb().getCube(HandsFreeDetectionCube.class);
            aggregator = new HandsFreeCubeAggregator(currentConf,
                    cubeInterface);
        } catch (NotInitializedException e) {
            LogHelper.warn(MANAGER_TAG, "DB not initialized : " + e);
        }
        try {
            // The inserter on the statistics database is used by updateModelAt only when
            // userInterfaceCube is set.
            HandsFreeCubeInterface cubeInterface = instance.getStatisticsDb().getCube(HandsFreeCubeInterface.class);
            inserter = new CubeInserter(currentConf, cubeInterface);
        } catch (NotInitializedException e) {
            LogHelper.warn(MANAGER_TAG, "DB not initialized : " + e);
        }
    }

    /**
     * This function registers all the events to listen to.
     */
    public final void registerEventsCallbacks() {
        LogHelper.verbose(TAG, "registerEventsCallbacks()");
        // Called from onInitialized only after the enabled and not-suspended check passes, and
        // undone through unregisterEventsCallbacks in stop.
        kpiProviderService.applyConfigChange(eventCallback);
    }

    /**
     * This function registers the proximity sensor listener
     */
    public final void registerProximitySensor() {
        LogHelper.verbose(TAG, "registerProximitySensor()");
        // The manager and sensor are kept in fields so unregisterProximitySensor removes the same
        // pair later; each call looks them up again.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // SENSOR_DELAY_GAME asks for frequent readings, and each reading closes and rewrites
            // every model in onSensorChanged.
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void start() {
        // start only registers a listener; the work runs in onInitialized once the volume database
        // reports it is ready.
        LogHelper.verbose(TAG, "starting : HandsFreeDetectionService");

        providerListener = new CubeProvider.ProviderListener() {
            @Override
            public void onInitialized() {
                LogHelper.verbose(TAG, "DB ready : starting : HandsFreeDetectionService");
                // Get timestamp
                long currentTimestamp = System.currentTimeMillis();

                // Getting models
                HashMap<Integer, HandsFreeDetectionModel> models = getModels();
                // Saving right away stores models that getModels may have just created.
                dataPersister.save(models);

                // Init cubes
                initCubes();

                // Cubes are created before this check, but a disabled or suspended config returns
                // before flushing, restamping or subscribing to KPI events.
                if (!getConfig().isEnabled() || getConfig().isSuspended()) {
                    LogHelper.verbose(TAG, "HandsFreeDetectionService not allowed to start");
                    return;
                }

                // Create envelops and post the KPI, if needed
                // Compute new timestamp
                if (aggregator != null) {
                    // Rows older than the start of the current period, as TimeUtils computes it,
                    // are read back, each is posted as a KPI subject to the minimum duration, and
                    // then they are deleted.
                    final long deleteForward = TimeUtils.getPeriodStart(currentTimestamp);
                    aggregator.fetchBefore(deleteForward, new DbResultCallback<List<HandsFreeDetectionModel>>() {
                        @Override
                        public boolean onResult(List<HandsFreeDetectionModel> handsFreeDetectionModelList) {

                            // Looping over potential materialized values
                            for (HandsFreeDetectionModel handsFreeDetectionModel : handsFreeDetectionModelList)
                            {
                                postHandsFreeKpi(handsFreeDetectionModel);
                            }

                            // Flush all matching values if needed
                            if (handsFreeDetectionModelList.size() > 0) {
                                // Deletion runs only when the fetch returned rows and uses the
                                // same cutoff, so rows of the current period remain in the cube.
                                aggregator.deleteBefore(deleteForward);
                            }

                            return false;
                        }
                    });
                } else {
                    LogHelper.warn(TAG, "Service isn't initialized yet");
                }

                // Updating timestamp
                updateAllModels(currentTimestamp, models);
                // The segment left open before startup is first closed up to now, then every model
                // is restamped so counting restarts from this moment.
                restartAllModels(currentTimestamp, models);
                dataPersister.save(models);

                // Subscribing last means no event handler can touch the models before they are
                // restamped and saved.
                registerEventsCallbacks();
            }

            @Override
            public void onDatabaseReady(SQLiteDatabase database) {

            }
        };
        // stop removes this same listener from the volume database.
        CacheManager.getInstance().getVolumeDb().addListener(providerListener);
    }

    @Override
    public void stop(EQKpiEvents reason) {
        LogHelper.verbose(TAG, "stopping : HandsFreeDetectionService");
        // Unsubscribing and stopping the timer first keeps later events and ticks from rewriting
        // the models during the final close.
        unregisterEventsCallbacks();
        stopTimer();

        // Removing the cube provider listener
        CacheManager.getInstance().getVolumeDb().removeListener(providerListener);

        // Loading models
        HashMap<Integer, HandsFreeDetectionModel> models = getModels();
        // Without an aggregator the models are neither closed nor saved here; only the delete
        // below may run.
        if (aggregator != null) {
            // Timestamp
            long timestamp = System.currentTimeMillis();

            // Saving
            for (int i : models.keySet()) {
                // Each slot is closed at the stop time and restamped, so the saved map measures
                // from this moment if it is kept.
                updateModelAt(i, timestamp, models);

                HandsFreeDetectionModel oldModel = models.get(i);
                if (oldModel != null) {

                    HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                                    .setTimestamp(timestamp)
                                                    .build();
                    models.put(i, newModel);
                }
            }

            dataPersister.save(models);

            // Flush cube remaining values
            final long deleteForward = TimeUtils.getPeriodStart(timestamp);
            // Same flush as in onInitialized, cut at the start of the current period.
            aggregator.fetchBefore(deleteForward, new DbResultCallback<List<HandsFreeDetectionModel>>() {
                @Override
                public boolean onResult(List<HandsFreeDetectionModel> dimensionEvents) {

                    // Looping over all events
                    for (HandsFreeDetectionModel event : dimensionEvents)
                    {
                        postHandsFreeKpi(event);
                    }

                    // Flush all matching values if needed
                    if (dimensionEvents.size() > 0) {
                        aggregator.deleteBefore(deleteForward);
                    }


                    return false;
                }
            });
        }

        // Delete persisted models
        if (getConfig().isEnabled() && !getConfig().isSuspended()) {
            // Persisted models are deleted only when the config is enabled and not suspended;
            // otherwise the map saved above is kept for the next start.
            dataPersister.delete();
        }
    }

    /**
     * Called during call to detect speaker mode change
     */
    public final void startTimer() {
        // The AudioManager is looked up once and captured by the task; every tick reads the
        // current route from it.
        final AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // Each call creates a new timer; any previous timer is cancelled first.
        if (timer != null) {
            // Cancelling the previous timer keeps a single poller when startTimer runs while one
            // is still active.
            timer.cancel();
        }
        timer = new Timer();
        // Scheduled with no delay and a 1000 ms period on the Timer's background thread; each tick
        // loads and saves the map on its own.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A paused flag skips the whole tick, including the save.
                if(!detectionPaused.get()){
                    HashMap<Integer, HandsFreeDetectionModel> models = getModels();
                    HandsFreeType resolvedHandsFreeType = resolveHandsFreeType(audioManager, null);
                    long newTimestamp = System.currentTimeMillis();

                    for (int i : models.keySet()) {
                        HandsFreeDetectionModel oldModel = models.get(i);
                        if (oldModel != null) {
                            // Only slots whose stored type differs are closed; the replacement
                            // also sets DURING_VOICE_CALL, since startTimer is only called on
                            // VOICE_CALL_STARTED.
                            if (!resolvedHandsFreeType.equals(oldModel.getHandsFreeType())) {
                                LogHelper.debug(TAG, "TimerDetectSpeakerDuringCall(Type = " + resolvedHandsFreeType + ", Time = " + newTimestamp + ")");

                                updateModelAt(i, newTimestamp, models);

                                HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                                        .setCallStatus(HandsFreeVoiceStatus.DURING_VOICE_CALL)
                                                        .setHandsFreeType(resolvedHandsFreeType)
                                                        .setTimestamp(newTimestamp)
                                                        .build();
                                models.put(i, newModel);
                            }
                        }
                    }

                    // Saved on every unpaused tick, once per second, whether or not any slot
                    // changed.
                    dataPersister.save(models);

                }
            }
        }, 0, 1000);

        // Cleared after scheduling, so an immediate first tick that runs before this line still
        // sees the value stopTimer left.
        detectionPaused.set(false);
    }

    /**
     * Stop HandsFreeType Mode observer over the call
     */
    public final void stopTimer() {
        // The flag is set before cancelling so a tick that has not yet checked it skips its work;
        // cancel and purge drop the scheduled task, and null tells startTimer no timer exists.
        detectionPaused.set(true);

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Unregister the event aggregator callback
     */
    public final void unregisterEventsCallbacks() {
        LogHelper.verbose(TAG, "unregisterEventsCallbacks()");
        // updateProviderStatus receives the same callback object that applyConfigChange was given;
        // the proximity listener is removed here too, so stop also ends sensor sampling.
        kpiProviderService.updateProviderStatus(eventCallback);
        unregisterProximitySensor();
    }

    /**
     * Unregister the proximity sensor callback
     */
    public final void unregisterProximitySensor() {
        LogHelper.verbose(TAG, "unregisterProximitySensor()");
        // sensorManager stays null until registerProximitySensor has run; after that the fields
        // from its last call are used.
        if (sensorManager != null) {
            sensorManager.unregisterListener(proximityListener, proximitySensor);
        }
    }

    /**
     * Update proximity sensor listener state
     */
    public final void updateProximitySensorState() {
        LogHelper.verbose(TAG, "updateProximitySensorState()");
        // Get AudioManager
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // Check whether the device is in communication
        if (audioManager == null || isInCommunicationMode(audioManager)) {
            // A null AudioManager is treated like an ongoing call, so the sensor stays registered
            // and the models are left alone.
            LogHelper.debug(TAG, "Dont' unregister sensor proximity callback, device seems to be in communication");
        } else {
            // This copy of the models is saved at the end of this method; callers save their own
            // copy before calling it.
            HashMap<Integer, HandsFreeDetectionModel> models = getModels();
            // The listener is removed first, then every slot is closed and restamped with
            // proximity UNKNOWKN, so time after this point is not counted under the last NEAR or
            // FAR reading.
            unregisterProximitySensor();

            long newTimestamp = System.currentTimeMillis();
            for (int i : models.keySet()) {

                updateModelAt(i, newTimestamp, models);

                HandsFreeDetectionModel oldModel = models.get(i);
                if (oldModel != null) {
                    HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                                            .setProximityType(ProximityType.UNKNOWKN)
                                                            .setTimestamp(newTimestamp)
                                                            .build();
                    models.put(i, newModel);
                }
            }
            dataPersister.save(models);
        }
    }

    @Override
    public String getName() {
        // Also returned as the callback id by eventCallback.getId.
        return "HandsFreeDetectionService";
    }

    @Override
    public CancelableRunnable createRequest(final RequestCallback callback) {
        // The returned runnable repeats stop's close and flush without unsubscribing, and reports
        // to the callback only when it finishes uncancelled.
        return new CancelableRunnable() {
            @Override
            public void run() {
                // Get timestamp
                long currentTimestamp = System.currentTimeMillis();

                // Getting models
                HashMap<Integer, HandsFreeDetectionModel> models = getModels();

                for (int i : models.keySet()) {
                    // Cancellation between slots leaves the remaining slots open; the map is still
                    // saved afterwards.
                    if (!isCancelled()) {
                        updateModelAt(i, currentTimestamp, models);

                        HandsFreeDetectionModel oldModel = models.get(i);
                        if (oldModel != null)
                        {
                            HandsFreeDetectionModel newModel = oldModel.newBuilder()
                                    .setTimestamp(currentTimestamp)
                                    .build();
                            models.put(i, newModel);
                        }
                    }
                }

                dataPersister.save(models);

                // Create envelops and post the KPI, if needed
                // Compute new timestamp
                if (aggregator != null && !isCancelled()) {
                    // A cancelled request or a missing aggregator skips the flush and logs a
                    // warning, and callback.onComplete is then never called.
                    final long deleteForward = TimeUtils.getPeriodStart(currentTimestamp);
                    aggregator.fetchBefore(deleteForward, new DbResultCallback<List<HandsFreeDetectionModel>>() {
                        @Override
                        public boolean onResult(List<HandsFreeDetectionModel> handsFreeDetectionModels) {
                            // Cancellation is checked again when the rows arrive; a request
                            // cancelled in the meantime neither posts, deletes nor completes.
                            if(!isCancelled())
                            {
                                // Looping over potential materialized values
                                for (HandsFreeDetectionModel handsFreeDetectionModel : handsFreeDetectionModels)
                                {
                                    postHandsFreeKpi(handsFreeDetectionModel);
                                }

                                // Flush all matching values if needed
                                if (handsFreeDetectionModels.size() > 0) {
                                    aggregator.deleteBefore(deleteForward);
                                }

                                // Now the request is complete
                                callback.onComplete();
                            }
                            return false;
                        }
                    });
                } else {
                    LogHelper.warn(TAG, "Service isn't initialized yet");
                }
            }
        };
    }
}
