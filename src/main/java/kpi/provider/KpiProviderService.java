/*
 * Keeps a registry of KPI providers, keyed by strings such as "01_WIFI-PROVIDER", builds them from
 * a record-list configuration, and routes KPI requests to them. Each request for filling, starting
 * or stopping collection is looked up by the runtime class name of the KPI part:
 * providerByKpiClass gives a provider key, and providers gives the provider for that key. GPS,
 * activity, SIM, LorviNex and radio-event parts are handled directly through
 * InformationProviderSet, RadioEventAggregator and the mapper fields instead. Events raised by the
 * information providers become timestamped snapshots that are handed to KpiEventDispatcher. The
 * constructor builds and registers every provider, start() starts them in ascending key order,
 * stop() stops them in descending order, and reloadConfig rebuilds only the providers whose config
 * record changed.
 */
package kpi.provider;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.v3d.android.library.core.provider.InformationProvider;
import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;
import com.v3d.android.library.radio.sim.SimInformationProvider;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.MultiSimKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.applications.usage.ApplicationUsageProvider;
import com.v3d.zalveren.internal.provider.impl.applications.volume.ApplicationVolumeProvider;
import com.v3d.zalveren.internal.provider.impl.connection.ConnectionProvider;
import com.v3d.zalveren.internal.provider.impl.gateway.GatewayKpiProvider;
import com.v3d.zalveren.internal.provider.impl.handsfree.HandsFreeEventsProvider;
import com.v3d.zalveren.internal.provider.impl.locationservice.activity.ActivityKpiProvider;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import com.v3d.zalveren.internal.provider.impl.sms.SmsSlmProvider;
import com.v3d.zalveren.internal.utils.WiFiUtils;

import vallelix.event.model.CellMapCondition;
import vallelix.event.model.ClusterCondition;
import vallelix.event.model.ClusterMapCondition;
import vallelix.event.model.Condition;
import vallelix.event.model.CountCondition;
import config.CoverageCondition;
import vallelix.event.model.DataCondition;
import vallelix.event.model.ExtendedCondition;
import vallelix.event.model.FilterCondition;
import vallelix.event.model.FlagCondition;
import vallelix.event.model.MapCondition;
import vallelix.event.model.RoamingCondition;
import vallelix.event.model.RoamingFlagCondition;
import vallelix.event.model.SlmCondition;
import vallelix.event.model.SlmEnableCondition;
import vallelix.event.model.TargetListCondition;
import vallelix.event.model.TimeoutCondition;
import vallelix.event.model.TriggersCondition;
import vallelix.event.model.UserActivityCondition;
import vallelix.event.model.WifiModeCondition;

import vallelix.config.state.RecordListState;

import activity.ActivityInfoConverter;
import app.agent2.ManagerRegistry;
import anonymous.AnonymousConfig;
import app.kpi5.ApplicationKpiProvider;
import battery.BatteryKpiProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.binder.BroadcastSender;
import app.cache2.CacheManager;
import agent.ClusterIdManager;
import app.config3.ConfigurationManager;
import coverage2.CoverageKpiProvider;
import kpi5.CustomKpiProcessor;
import device2.DeviceKpiProvider;
import gateway2.RawGateway;
import callbacks2.GatewayListener;
import app.obnorel.IshoProvider;
import license.agreement.LicenseManager;
import location.client.LocationClient;
import location.client.LocationRequest2;
import app.log.LogHelper;
import app.mms.MmsSlmProvider;
import app.gps3.NetworkProvider;
import app.gps3.ScreenProvider;
import settings.IpSettings;
import permission.PermissionChecker;
import radio.RadioFilter;
import app.lorvinex.LorviNexMapper;
import app.cache.KpiEventCache;
import sensors.ActivityConfigMapper;
import sensors.GpsConfigMapper;
import gps.GpsInfoConverter;
import service.BaseService;
import service.ReleasableServiceManager;
import api.ServiceRegistry;
import settings.SettingsStore;
import sim.SimInformation;
import sim.SimInformationExtended;
import sim2.SimKpiMapper;
import sim.identity.SimInfoProvider;
import app.scheduling2.TaskManager;
import voice.kpi.VoiceKpiProviderFactory;
import net.zennora.AccessPointFilter;
import net.zennora.ScanResultConverter;
import net.zennora.ScanResultStore;
import net.zennora.WifiAccessPointScanner;
import net.zennora.WifiKpiProvider;
import net.zennora.WifiMacAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Also serves as the host that every created provider receives as its service argument, so
 * providers can call back into fillKpi and the other lookups.
 */
public class KpiProviderService extends BaseService implements ReleasableServiceManager {
    public final ClusterIdManager cellularInfo;
    public final PermissionChecker appSettings;
    public final ConfigurationManager dispatcher;
    public final ServiceRegistry deviceState;
    public final ActivityConfigMapper activityConfigMapper = new ActivityConfigMapper();
    public final ActivityInfoConverter activityFiller = new ActivityInfoConverter();
    /**
     * Provider key to provider. The two-digit key prefix fixes the start and stop order, because
     * start() and stop() sort the keys as strings.
     */
    public final ConcurrentHashMap<String, KpiProvider<?>> providers = new ConcurrentHashMap<>();
    public final SimKpiMapper simFiller;
    public final LorviNexMapper radioFiller;
    /**
     * Fully qualified KPI part class name to provider key. Without overwrite, the first provider
     * to claim a class keeps it.
     */
    public final ConcurrentHashMap<String, String> providerByKpiClass = new ConcurrentHashMap<>();
    /**
     * Event to the provider that serves it, filled by addProvider. It is a plain HashMap, unlike
     * the two concurrent maps.
     */
    public final HashMap<EQKpiEvents, KpiProvider<?>> providerByEvent = new HashMap<>();
    /**
     * Collects radio event parts per SIM slot. startCollecting and the stop methods route
     * EQRadioEventKpiPart here instead of to a provider.
     */
    public final RadioEventAggregator radioEventCollector;
    public final KpiEventDispatcher kpiDispatcher;
    public final GpsConfigMapper gpsConfigMapper = new GpsConfigMapper();
    public final GpsInfoConverter gpsFiller = new GpsInfoConverter();
    /**
     * Holds at most one live location or activity subscription per KPI part object, so a later
     * start for the same part can cancel the earlier one.
     */
    public final Map<EQKpiInterface, LocationRequest2> locationSubscriptions = new HashMap<>();
    /**
     * Process-wide singleton event cache, shared with the dispatcher and with the activity
     * provider.
     */
    public final KpiEventCache informationRegistry = KpiEventCache.getInstance();
    public final ManagerRegistry hostContext;
    public final Looper looper;
    public final InformationProviderSet informationProviders;
    public final RadioFilter radioFilter;
    public final TaskManager usageStats;
    public final AnonymousConfig simSource;
    public final SimInfoProvider radioInfo;
    public final LicenseManager networkMonitor;

    /**
     * Callback signature of KpiEventDispatcher. The dispatcher is passed to every provider as
     * onEventCallback, and onInformationEvent calls it as well.
     */
    public interface EventCallback {
        void onEvent(EQKpiEvents statusCode, EQKpiEventInterface kpi, long timeStamp, EQSnapshotKpi snapshot);
    }

    /**
     * Field assignment order matters: informationProviders needs simSource, radioEventCollector
     * needs informationProviders and radioFiller, and initProviders reads nearly every field, so
     * it has to run last.
     */
    public KpiProviderService(Context context, Looper looper, RecordListState initialConfig, ConfigurationManager dispatcher, ManagerRegistry kpiContext, TaskManager usageStatsProvider, LicenseManager networkMonitor, ClusterIdManager cellularInfo, BroadcastSender broadcaster, ServiceRegistry deviceState, PermissionChecker appSettings, AnonymousConfig simSource, SimInfoProvider radioInfo, CacheManager cacheManager) {
        super(context, initialConfig);
        this.looper = looper;
        this.dispatcher = dispatcher;
        this.cellularInfo = cellularInfo;
        this.hostContext = kpiContext;
        this.usageStats = usageStatsProvider;
        this.networkMonitor = networkMonitor;
        // The dispatcher receives this service while the constructor is still running.
        // informationRegistry is already set because field initialisers run before the constructor
        // body.
        this.kpiDispatcher = new KpiEventDispatcher(context, this.informationRegistry, broadcaster, this);
        this.deviceState = deviceState;
        this.appSettings = appSettings;
        this.simSource = simSource;
        this.radioInfo = radioInfo;
        this.radioFilter = new RadioFilter(cacheManager.getVolumeDb());
        this.simFiller = new SimKpiMapper(kpiContext.getAgentSettings());
        this.radioFiller = new LorviNexMapper();
        // Events from the information providers reach onInformationEvent through this lambda,
        // which calls kpiDispatcher, so kpiDispatcher must be assigned before any event can
        // arrive.
        this.informationProviders = new InformationProviderSet(context, this.simSource, (eQKpiEvents, eQKpiEventInterface, simIdentifier) -> onInformationEvent(eQKpiEvents, eQKpiEventInterface, simIdentifier));
        this.radioEventCollector = new RadioEventAggregator(this.informationProviders, this.radioFiller);
        // createProvider reads informationProviders, dispatcher, appSettings and the other fields,
        // so every field above has to be assigned before this call.
        initProviders();
    }

    // Builds a snapshot of the current radio, SIM, Wi-Fi and battery state and dispatches it with the event.
    private void onInformationEvent(EQKpiEvents event, EQKpiEventInterface kpi, SimIdentifier simToken) {
        // A single timestamp is used both in the snapshot and in the dispatch call, so the two
        // always agree.
        long tsInMs = System.currentTimeMillis();
        EQSnapshotKpi snapshot = new EQSnapshotKpi();
        snapshot.setTimeStamp(tsInMs);
        // With a SIM token, the radio and SIM parts describe that token's slot. Without one,
        // fillKpi uses the default SIM, found through findSimInformation(null).
        if (simToken != null) {
            fillKpiForSim(simToken.getSlotIndex(), snapshot.getRadioInfo());
            fillKpiForSim(simToken.getSlotIndex(), snapshot.getSimInfo());
        } else {
            fillKpi(snapshot.getRadioInfo());
            fillKpi(snapshot.getSimInfo());
        }
        // The Wi-Fi and battery parts go through fillKpi. If no branch there and no registered
        // provider claims their class, fillKpi throws UnsupportedOperationException and nothing is
        // dispatched.
        fillKpi(snapshot.getWiFiInfo());
        fillKpi(snapshot.getBatteryInfo());
        // The bearer is WIFI whenever Wi-Fi reports CONNECTED, even if the radio part holds a
        // cellular technology. Otherwise it copies the radio technology filled just above.
        if (snapshot.getWiFiInfo().getStatus() == EQWiFiStatus.CONNECTED) {
            snapshot.getTechnologyInfo().setTechnologyBearer(EQNetworkType.WIFI);
        } else {
            snapshot.getTechnologyInfo().setTechnologyBearer(snapshot.getRadioInfo().getTechnology());
        }
        this.kpiDispatcher.onEvent(event, kpi, tsInMs, snapshot);
    }

    /**
     * Resolves the provider in two lookups: class name to provider key, then key to provider. Both
     * a null part and an unmapped class throw EQFunctionalException with code Integer.MAX_VALUE. A
     * key that maps to an entry missing from providers yields null.
     */
    public KpiProvider<?> getProviderForKpi(EQKpiInterface kpiObject) throws EQFunctionalException {
        if (kpiObject == null) {
            throw new EQFunctionalException(Integer.MAX_VALUE, "Parameter uninitialized");
        }
        // The key is the exact runtime class name, so an instance of a subclass of a supported
        // part gets a different key and is not found.
        Class<? extends EQKpiInterface> kpiPartClz = kpiObject.getClass();
        String kpiKey = getKpiKey(kpiPartClz);
        if (this.providerByKpiClass.containsKey(kpiKey)) {
            String providerKey = this.providerByKpiClass.get(kpiKey);
            if (providerKey != null) {
                return this.providers.get(providerKey);
            }
        }
        throw new EQFunctionalException(Integer.MAX_VALUE, "No provider Found");
    }

    /**
     * Radio event parts are registered for the given slot and always return true. Any other part
     * needs a provider that implements KpiSelector, and the result is that provider's shouldReport
     * answer.
     */
    public boolean startCollecting(int slotId, EQKpiInterface kpiObject) {
        if (kpiObject instanceof EQRadioEventKpiPart) {
            this.radioEventCollector.registerEvent(slotId, (EQRadioEventKpiPart) kpiObject);
            return true;
        }
        String kpiKey = getKpiKey(kpiObject.getClass());
        if (this.providerByKpiClass.containsKey(kpiKey)) {
            String providerKey = this.providerByKpiClass.get(kpiKey);
            if (providerKey != null) {
                KpiProvider<?> provider = this.providers.get(providerKey);
                if (provider instanceof KpiSelector) {
                    return ((KpiSelector) provider).shouldReport(slotId, kpiObject);
                }
            }
        }
        // Reached when the class is unmapped, when the key has no provider, or when the provider
        // is not a KpiSelector.
        throw new UnsupportedOperationException("[start collecting] No provider found for kpi part: " + kpiKey);
    }

    /**
     * Mirrors startCollecting. Radio event parts are unregistered without using slotId, and other
     * parts return the KpiSelector's shouldCollect result.
     */
    public boolean stopCollecting(int slotId, EQKpiInterface kpiObject) {
        if (kpiObject instanceof EQRadioEventKpiPart) {
            this.radioEventCollector.unregisterEvent((EQRadioEventKpiPart) kpiObject);
            return true;
        }
        String kpiKey = getKpiKey(kpiObject.getClass());
        if (this.providerByKpiClass.containsKey(kpiKey)) {
            String providerKey = this.providerByKpiClass.get(kpiKey);
            if (providerKey != null) {
                KpiProvider<?> provider = this.providers.get(providerKey);
                if (provider instanceof KpiSelector) {
                    return ((KpiSelector) provider).shouldCollect(slotId, kpiObject);
                }
            }
        }
        throw new UnsupportedOperationException("[stop collecting] No provider found for kpi part: " + kpiKey);
    }

    /**
     * GPS and activity parts get a subscription on the combined location client, delivered on this
     * service's looper, and the method returns true. Any other part is passed to its provider's
     * shouldStart.
     */
    public boolean startKpiCollection(final EQKpiInterface kpi) {
        boolean isGpsPart = kpi instanceof EQGpsKpiPart;
        boolean isActivityPart = kpi instanceof EQActivityKpiPart;
        if (isGpsPart || isActivityPart) {
            LocationClient client = this.informationProviders.getCombinedProvider();
            // The request type follows the part type: location updates for EQGpsKpiPart, activity
            // updates for EQActivityKpiPart. A part that is both is treated as GPS.
            LocationRequest2 subscription = isGpsPart ? client.requestLocationUpdates(this.looper, new LocationRequest2.RequestListener() {
                @Override
                public void onRequestFinished(LocationRequest2 request, LocationInformation location, ActivityInformation activity) {
                }

                @Override
                public void onNewLocationInformation(LocationInformation location, LocationInformation lastLocation) {
                    // After the inherited handling runs, the lastLocation argument, not location,
                    // is converted into the caller's part. The part object is updated in place on
                    // every callback.
                    super.onNewLocationInformation(location, lastLocation);
                    EQGpsKpiPart part = (EQGpsKpiPart) kpi;
                    // The anonymous listener reaches the converter through the static accessor,
                    // passing the enclosing instance.
                    KpiProviderService.getGpsFiller(KpiProviderService.this).convert(part, lastLocation);
                }
            }) : client.requestActivityUpdates(this.looper, new LocationRequest2.RequestListener() {
                @Override
                public void onRequestFinished(LocationRequest2 request, LocationInformation location, ActivityInformation activity) {
                }

                @Override
                public void onNewActivityInformation(ActivityInformation lastActivity) {
                    EQActivityKpiPart part = (EQActivityKpiPart) kpi;
                    // Each activity update overwrites the same caller-owned part, so the part
                    // always reflects the latest activity received.
                    KpiProviderService.getActivityFiller(KpiProviderService.this).convert(part, lastActivity);
                }
            });
            // The subscription is stored before it is added to the client, so stopKpiCollection
            // can find it. A subscription stored earlier for the same part is cancelled.
            LocationRequest2 previous = this.locationSubscriptions.put(kpi, subscription);
            if (previous != null) {
                previous.cancel();
            }
            // Only after the map entry is in place is the request handed to the client.
            client.addRequest(subscription);
            return true;
        }
        String kpiKey = getKpiKey(kpi.getClass());
        if (this.providerByKpiClass.containsKey(kpiKey)) {
            String providerKey = this.providerByKpiClass.get(kpiKey);
            if (providerKey != null) {
                KpiProvider provider = this.providers.get(providerKey);
                if (provider != null) {
                    return provider.shouldStart(kpi);
                }
            }
        }
        // Radio event parts have no branch in this method, so they also reach this registry
        // lookup.
        throw new UnsupportedOperationException("[start collecting] No provider found for kpi part: " + kpiKey);
    }

    /**
     * The checks run in a fixed order: radio event parts are unregistered, GPS and activity parts
     * lose their subscription, and every other part goes to its provider's shouldStop.
     */
    public boolean stopKpiCollection(EQKpiInterface kpi) {
        if (kpi instanceof EQRadioEventKpiPart) {
            this.radioEventCollector.unregisterEvent((EQRadioEventKpiPart) kpi);
            return true;
        }
        if ((kpi instanceof EQGpsKpiPart) || (kpi instanceof EQActivityKpiPart)) {
            // Removing the entry before cancelling means a second stop finds nothing. It still
            // returns true, so repeated stops are harmless.
            LocationRequest2 subscription = this.locationSubscriptions.remove(kpi);
            if (subscription != null) {
                subscription.cancel();
            }
            return true;
        }
        String kpiKey = getKpiKey(kpi.getClass());
        if (this.providerByKpiClass.containsKey(kpiKey)) {
            String providerKey = this.providerByKpiClass.get(kpiKey);
            if (providerKey != null) {
                KpiProvider provider = this.providers.get(providerKey);
                if (provider != null) {
                    return provider.shouldStop(kpi);
                }
            }
        }
        throw new UnsupportedOperationException("[stop collecting] No provider found for kpi part: " + kpiKey);
    }

    /**
     * When the event's provider is a FilterableEventSource, the filter is queued on it. When there
     * is no provider, or it is of another type, the filter is called at once with null, so filters
     * must accept null.
     */
    public <T extends EQKpiEventInterface> void requestEventData(EQKpiEvents event, FilterableEventSource.EventFilter<T> filter) {
        KpiProvider<?> provider = getProviderForEvent(event);
        if (provider instanceof FilterableEventSource) {
            ((FilterableEventSource) provider).addFilter(filter);
        } else {
            filter.matches(null);
        }
    }

    /**
     * The instanceof checks are tried in order, and the first match wins. SIM, multi-SIM,
     * LorviNex, GPS and activity parts are filled from the information providers, and every other
     * part is filled by its registered provider's processKpi.
     */
    public <T extends EQKpiInterface> T fillKpi(T kpiObject) {
        if (kpiObject instanceof EQSimKpiPart) {
            EQSimKpiPart kpiToFill = (EQSimKpiPart) kpiObject;
            // A null subscription id asks the SIM provider for its default SIM.
            SimInformationExtended simInformation = this.informationProviders.getSimProvider().findSimInformation(null);
            return (T) this.simFiller.fillPart(kpiToFill, simInformation);
        }
        if (kpiObject instanceof MultiSimKpiPart) {
            MultiSimKpiPart multiSimPart = (MultiSimKpiPart) kpiObject;
            // One new EQSimKpiPart is appended for each current SIM, to whatever list the part
            // already holds. With two SIMs, two calls on the same part leave four entries.
            for (SimInformationExtended sim : this.informationProviders.getSimProvider().getCurrentSimInformations()) {
                multiSimPart.getSimKpiParts().add(this.simFiller.fillPart(new EQSimKpiPart(), sim));
            }
            return (T) multiSimPart;
        }
        if (kpiObject instanceof EQLorviNexPart) {
            EQLorviNexPart lorviNexPart = (EQLorviNexPart) kpiObject;
            SimInformation defaultSim = this.informationProviders.getSimProvider().findSimInformation(null);
            // With no default SIM information, the subscription id stays null and is passed on to
            // the radio provider as null.
            Integer subscriptionId = defaultSim != null ? defaultSim.getSubscriptionId() : null;
            List radioInformations = this.informationProviders.getRadioProvider().getRadioInformations(subscriptionId);
            // The radio list is narrowed by the RadioFilter built from the cache manager's volume
            // database. If nothing survives the filter, the part is returned unfilled.
            List filteredRadioInformations = this.radioFilter.filter(radioInformations);
            LogHelper.verbose("ACME-EQ-KPI-PROVIDER", "fillKpi(" + kpiObject + ") with " + radioInformations + " to " + filteredRadioInformations);
            return !filteredRadioInformations.isEmpty() ? (T) this.radioFiller.mapLorviNex(lorviNexPart, filteredRadioInformations) : kpiObject;
        }
        if (kpiObject instanceof EQGpsKpiPart) {
            EQGpsKpiPart gpsPart = (EQGpsKpiPart) kpiObject;
            // With no best location known, the GPS part is returned as it is.
            LocationInformation lastLocation = this.informationProviders.getConnectivityProvider().getBestLocation();
            return lastLocation != null ? (T) this.gpsFiller.convert(gpsPart, lastLocation) : (T) gpsPart;
        }
        if (kpiObject instanceof EQActivityKpiPart) {
            EQActivityKpiPart activityPart = (EQActivityKpiPart) kpiObject;
            ActivityInformation lastActivity = this.informationProviders.getActivityProvider().getLastActivity();
            return (T) this.activityFiller.convert(activityPart, lastActivity);
        }
        Class<? extends EQKpiInterface> kpiPartClz = kpiObject.getClass();
        String kpiKey = getKpiKey(kpiPartClz);
        if (this.providerByKpiClass.containsKey(kpiKey)) {
            String providerKey = this.providerByKpiClass.get(kpiKey);
            if (providerKey != null) {
                KpiProvider provider = this.providers.get(providerKey);
                if (provider != null) {
                    // processKpi is called on the raw type, and its result is cast back to the
                    // caller's type without a check.
                    return (T) provider.processKpi(kpiObject);
                }
            }
        }
        throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: " + kpiKey);
    }

    /**
     * Resolves the slot to a subscription id once. SIM and LorviNex parts are filled for that
     * subscription, and every other part needs a KpiTransformer provider, which receives the slot
     * index.
     */
    public <T extends EQKpiInterface> T fillKpiForSim(int slotIndex, T kpiObject) {
        SimInformationProvider simProvider = this.informationProviders.getSimProvider();
        Integer subscriptionId = simProvider.getSubscriptionIdBySlot(slotIndex);
        if (kpiObject instanceof EQSimKpiPart) {
            // An empty slot, meaning no subscription id, returns the SIM part untouched.
            if (subscriptionId != null) {
                EQSimKpiPart kpiToFill = (EQSimKpiPart) kpiObject;
                SimInformationExtended simInformation = simProvider.findSimInformation(subscriptionId);
                return (T) this.simFiller.fillPart(kpiToFill, simInformation);
            }
            return kpiObject;
        }
        if (kpiObject instanceof EQLorviNexPart) {
            EQLorviNexPart lorviNexPart = (EQLorviNexPart) kpiObject;
            // The LorviNex part stays untouched when the slot has no subscription or when the
            // filtered radio list is empty.
            if (subscriptionId != null) {
                List radioInformations = this.informationProviders.getRadioProvider().getRadioInformations(subscriptionId);
                List filteredRadioInformations = this.radioFilter.filter(radioInformations);
                LogHelper.verbose("ACME-EQ-KPI-PROVIDER", "fillKpi(" + slotIndex + ", " + kpiObject + ") with " + radioInformations + " to " + filteredRadioInformations);
                if (!filteredRadioInformations.isEmpty()) {
                    return (T) this.radioFiller.mapLorviNex(lorviNexPart, filteredRadioInformations);
                }
            }
            return kpiObject;
        }
        // GPS, activity and multi-SIM parts have no direct branch here, so they reach the registry
        // and throw unless a KpiTransformer claims their class.
        Class<? extends EQKpiInterface> kpiPartClz = kpiObject.getClass();
        String kpiKey = getKpiKey(kpiPartClz);
        if (this.providerByKpiClass.containsKey(kpiKey)) {
            String providerKey = this.providerByKpiClass.get(kpiKey);
            if (providerKey != null) {
                KpiProvider<?> provider = this.providers.get(providerKey);
                if (provider instanceof KpiTransformer) {
                    return (T) ((KpiTransformer) provider).transform(slotIndex, kpiObject);
                }
            }
        }
        throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: " + kpiKey);
    }

    /**
     * Same as fillKpiWithParams with decouple set to false.
     */
    public <T extends EQKpiInterface> T fillKpiDefault(T kpiObject, Set<Integer> targetSlots, int lastSlot, int firstSlot, int periodInMs, int timeoutInSec) {
        return fillKpiWithParams(kpiObject, targetSlots, lastSlot, firstSlot, periodInMs, timeoutInSec, false);
    }

    /**
     * Every argument is forwarded unchanged to the provider's combine method, with no range checks
     * here. A provider that is not a KpiCombiner leads to UnsupportedOperationException.
     */
    public <T extends EQKpiInterface> T fillKpiWithParams(T kpiObject, Set<Integer> targetSlots, int lastSlot, int firstSlot, int periodInMs, int timeoutInSec, boolean decouple) {
        Class<? extends EQKpiInterface> kpiPartClz = kpiObject.getClass();
        String kpiKey = getKpiKey(kpiPartClz);
        if (this.providerByKpiClass.containsKey(kpiKey)) {
            String providerKey = this.providerByKpiClass.get(kpiKey);
            if (providerKey != null) {
                KpiProvider<?> provider = this.providers.get(providerKey);
                if (provider instanceof KpiCombiner) {
                    return (T) ((KpiCombiner) provider).combine(kpiObject, targetSlots, lastSlot, firstSlot, periodInMs, timeoutInSec, decouple);
                }
            }
        }
        throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: " + kpiKey);
    }

    /**
     * Looked up by provider key rather than by KPI class. A missing provider, or one that is not a
     * TimedEventStore, yields a new empty list. The returned element type is an unchecked cast.
     */
    public <T extends TimedEventStore.TimeRange> ArrayList<T> getKpiList(String providerKey, long minTimestamp, long maxTimestamp) {
        KpiProvider<?> provider = this.providers.get(providerKey);
        if (provider instanceof TimedEventStore) {
            return ((TimedEventStore) provider).getEventsBetween(minTimestamp, maxTimestamp);
        }
        return new ArrayList<>();
    }

    /**
     * Only works when the gateway provider was built, which needs a TargetListCondition record in
     * the config, and when that provider is a GatewayFetcherFactory. Otherwise it throws.
     */
    public RawGateway fetchGatewayData(List<GatewayDataFetcherConfiguration> gatewaysToRefresh) {
        if (this.providers.containsKey("21_GATEWAY_PROVIDER")) {
            KpiProvider<?> provider = this.providers.get("21_GATEWAY_PROVIDER");
            if (provider instanceof GatewayFetcherFactory) {
                return ((GatewayFetcherFactory) provider).createFetcher(gatewaysToRefresh);
            }
        }
        throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: 21_GATEWAY_PROVIDER");
    }

    /**
     * Requires the gateway entry to be a GatewayKpiProvider. Results go to responseListener, not
     * to the caller.
     */
    public void startGatewayFetch(List<GatewayDataFetcherConfiguration> gatewaysToRefresh, GatewayListener responseListener) {
        if (this.providers.containsKey("21_GATEWAY_PROVIDER")) {
            KpiProvider<?> provider = this.providers.get("21_GATEWAY_PROVIDER");
            if (provider instanceof GatewayKpiProvider) {
                ((GatewayKpiProvider) provider).refresh(gatewaysToRefresh, responseListener);
                return;
            }
        }
        throw new UnsupportedOperationException("[fillKpi] No provider found for kpi part: 21_GATEWAY_PROVIDER");
    }

    /**
     * Does nothing when the key is absent or the provider is not a TimedEventStore.
     */
    public void flushProvider(String providerKey) {
        KpiProvider<?> provider = this.providers.get(providerKey);
        if (provider instanceof TimedEventStore) {
            ((TimedEventStore) provider).flush();
        }
    }

    /**
     * Does nothing under the same conditions as flushProvider, clearing the stored events only for
     * a TimedEventStore.
     */
    public void resetProvider(String providerKey) {
        KpiProvider<?> provider = this.providers.get(providerKey);
        if (provider instanceof TimedEventStore) {
            ((TimedEventStore) provider).reset();
        }
    }

    /**
     * Builds each provider from the current config, and addProvider drops the null results.
     * Because overwrite is false, the order of these calls decides who owns a shared class or
     * event. For example, "22_CUSTOM-PROVIDER" is added before "11_ISHO-PROVIDER", so the custom
     * provider keeps any class or event that both claim.
     */
    private Object registerProviders() {
        addInitialProvider("01_WIFI-PROVIDER", createProvider(getContext(), "01_WIFI-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("02_NETWORK-PROVIDER", createProvider(getContext(), "02_NETWORK-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("03_BATTERY-PROVIDER", createProvider(getContext(), "03_BATTERY-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("04_DEVICE-PROVIDER", createProvider(getContext(), "04_DEVICE-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        // createProvider returns null for this key, so this call registers nothing.
        addInitialProvider("05_SIM-PROVIDER", createProvider(getContext(), "05_SIM-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("06_SCREEN-PROVIDER", createProvider(getContext(), "06_SCREEN-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("07_CONNECTION-PROVIDER", createProvider(getContext(), "07_CONNECTION-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("22_CUSTOM-PROVIDER", createProvider(getContext(), "22_CUSTOM-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("11_ISHO-PROVIDER", createProvider(getContext(), "11_ISHO-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("12_COVERAGE-PROVIDER", createProvider(getContext(), "12_COVERAGE-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("13_APPLICATION-PROVIDER", createProvider(getContext(), "13_APPLICATION-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("15_SMS-PROVIDER", createProvider(getContext(), "15_SMS-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("16_MMS-PROVIDER", createProvider(getContext(), "16_MMS-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("17_VOICE-PROVIDER", createProvider(getContext(), "17_VOICE-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("18_APP-STATS-VOL-PROVIDER", createProvider(getContext(), "18_APP-STATS-VOL-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("19_APP-STATS-USAGE-PROVIDER", createProvider(getContext(), "19_APP-STATS-USAGE-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("20_HANDSFREE-EVENTS-PROVIDER", createProvider(getContext(), "20_HANDSFREE-EVENTS-PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        addInitialProvider("21_GATEWAY_PROVIDER", createProvider(getContext(), "21_GATEWAY_PROVIDER", (RecordListState) getConfig(), this.kpiDispatcher, this.radioInfo, this.cellularInfo));
        // The dispatcher receives a copy of the map, holding the providers as they are at this
        // point.
        this.kpiDispatcher.addProviders(new HashMap<>(this.providers));
        // Sensor configuration is applied after every provider has been created.
        configureSensors((RecordListState) getConfig());
        return null;
    }

    /**
     * Each key reads its own config record type. It returns null when that record is absent, when
     * the key is unknown or is a SIM or radio key, or when ISHO has no telephony service.
     */
    public final KpiProvider<?> createProvider(Context context, String providerKey, RecordListState config, EventCallback onEventCallback, SimInfoProvider mSimInfoManager, ClusterIdManager cellularInfo) {
        // Only the battery provider uses this broadcast manager.
        LocalBroadcastManager spSettings = LocalBroadcastManager.getInstance(context);
        // A new IpSettings is made on every call, and the Wi-Fi and connection providers each
        // receive their own.
        IpSettings providerSettings = new IpSettings();
        // Requires informationProviders to be built, which is why the constructor assigns it
        // before initProviders runs.
        LocationClient locationClient = this.informationProviders.getCombinedProvider();
        switch (providerKey) {
            case "01_WIFI-PROVIDER":
                RoamingFlagCondition wifiConfig = config.findRecord(RoamingFlagCondition.class);
                if (wifiConfig != null) {
                    WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // The scanner and the access point filter share the ScanResultStore singleton.
                    // SDK_INT is passed so the filter can branch on the platform level.
                    return new WifiKpiProvider(context, wifiConfig, this.dispatcher, this.appSettings, onEventCallback, this.simSource, this.deviceState, providerSettings, this, locationClient, this.looper, new WifiAccessPointScanner(this.mContext, ScanResultStore.getInstance(), new ScanResultConverter(), wifiManager), new AccessPointFilter(ScanResultStore.getInstance(), new WiFiUtils(), Build.VERSION.SDK_INT));
                }
                break;
            case "02_NETWORK-PROVIDER":
                SlmCondition networkSlmConfig = config.findRecord(SlmCondition.class);
                if (networkSlmConfig != null) {
                    return new NetworkProvider(context, networkSlmConfig, this.simSource, this.dispatcher, this.appSettings, onEventCallback, this, locationClient, this.looper);
                }
                break;
            case "03_BATTERY-PROVIDER":
                WifiModeCondition batteryConfig = config.findRecord(WifiModeCondition.class);
                if (batteryConfig != null) {
                    return new BatteryKpiProvider(context, batteryConfig, this.dispatcher, this.appSettings, onEventCallback, spSettings, this, locationClient, this.looper);
                }
                break;
            case "04_DEVICE-PROVIDER":
                ClusterCondition mobileConfig = config.findRecord(ClusterCondition.class);
                if (mobileConfig != null) {
                    return new DeviceKpiProvider(context, mobileConfig, this.simSource, this.dispatcher, this.appSettings, this.hostContext, onEventCallback, cellularInfo, this, locationClient, this.looper, new WifiMacAddress());
                }
                break;
            case "06_SCREEN-PROVIDER":
                DataCondition screenConfig = config.findRecord(DataCondition.class);
                if (screenConfig != null) {
                    return new ScreenProvider(context, screenConfig, this.dispatcher, this.appSettings, onEventCallback, this, locationClient, this.looper);
                }
                break;
            case "07_CONNECTION-PROVIDER":
                RoamingCondition connectionConfig = config.findRecord(RoamingCondition.class);
                if (connectionConfig != null) {
                    return new ConnectionProvider(context, connectionConfig, this.simSource, this.dispatcher, this.appSettings, onEventCallback, this.networkMonitor, this, locationClient, this.deviceState, providerSettings, this.looper);
                }
                break;
            // Not among the keys registerProviders adds, but reloadConfig would call
            // createProvider with it if such a key were ever in providers.
            case "08_ACTIVITY-PROVIDER":
                FlagCondition activityConfig = config.findRecord(FlagCondition.class);
                if (activityConfig != null) {
                    return new ActivityKpiProvider(context, activityConfig, this.dispatcher, this.appSettings, this.informationRegistry, onEventCallback, this, locationClient, this.looper);
                }
                break;
            case "09_LOCATION-PROVIDER":
            // Both keys build an IshoProvider from the ExtendedCondition record, and only when the
            // telephony system service is available.
            case "11_ISHO-PROVIDER":
                if (((TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)) != null) {
                    ExtendedCondition condition = config.findRecord(ExtendedCondition.class);
                    if (condition != null) {
                        return new IshoProvider(context, condition, this.dispatcher, this.appSettings, onEventCallback, mSimInfoManager, this, locationClient, this.looper);
                    }
                }
                break;
            case "12_COVERAGE-PROVIDER":
                CoverageCondition coverageConfig = config.findRecord(CoverageCondition.class);
                if (coverageConfig != null) {
                    // Receives the radioInfo field, whereas the ISHO branch uses the
                    // mSimInfoManager parameter. registerProviders and reloadConfig pass the same
                    // object for both.
                    return new CoverageKpiProvider(context, coverageConfig, this.dispatcher, this.appSettings, onEventCallback, this.radioInfo, this, locationClient, this.looper);
                }
                break;
            case "13_APPLICATION-PROVIDER":
                TriggersCondition applicationConfig = config.findRecord(TriggersCondition.class);
                if (applicationConfig != null) {
                    return new ApplicationKpiProvider(context, applicationConfig, this.dispatcher, this.appSettings, onEventCallback, this, locationClient, this.looper, this.hostContext);
                }
                break;
            case "15_SMS-PROVIDER":
                CellMapCondition smsensor = config.findRecord(CellMapCondition.class);
                if (smsensor != null) {
                    return new SmsSlmProvider(context, smsensor, this.simSource, this.dispatcher, this.appSettings, onEventCallback, this, locationClient, this.looper, this.hostContext);
                }
                break;
            case "16_MMS-PROVIDER":
                MapCondition mms = config.findRecord(MapCondition.class);
                if (mms != null) {
                    return new MmsSlmProvider(context, mms, this.simSource, this.dispatcher, this.appSettings, onEventCallback, this, locationClient, this.looper, this.hostContext);
                }
                break;
            case "17_VOICE-PROVIDER":
                ClusterMapCondition voice = config.findRecord(ClusterMapCondition.class);
                if (voice != null) {
                    // The voice provider's concrete type is chosen by the factory, not by this
                    // method.
                    return VoiceKpiProviderFactory.createProvider(context, this.looper, voice, this.dispatcher, onEventCallback, this.appSettings, this, locationClient, this.hostContext, this.simSource);
                }
                break;
            case "18_APP-STATS-VOL-PROVIDER":
                FilterCondition applviewConfig = config.findRecord(FilterCondition.class);
                if (applviewConfig != null) {
                    return new ApplicationVolumeProvider(context, applviewConfig, this.dispatcher, this.appSettings, onEventCallback, this, locationClient, this.looper);
                }
                break;
            case "19_APP-STATS-USAGE-PROVIDER":
                CountCondition appstatsusageConfig = config.findRecord(CountCondition.class);
                if (appstatsusageConfig != null) {
                    return new ApplicationUsageProvider(context, appstatsusageConfig, this.dispatcher, this.appSettings, onEventCallback, this.usageStats, this, locationClient, this.looper);
                }
                break;
            case "20_HANDSFREE-EVENTS-PROVIDER":
                SlmEnableCondition handsfreeConfig = config.findRecord(SlmEnableCondition.class);
                if (handsfreeConfig != null) {
                    return new HandsFreeEventsProvider(context, handsfreeConfig, this.dispatcher, this.appSettings, onEventCallback, this, locationClient, this.looper);
                }
                break;
            case "22_CUSTOM-PROVIDER":
                UserActivityCondition customConfig = config.findRecord(UserActivityCondition.class);
                if (customConfig != null) {
                    return new CustomKpiProcessor(context, customConfig, this.dispatcher, this.appSettings, onEventCallback, new SettingsStore(context), this, locationClient, this.looper);
                }
                break;
            case "21_GATEWAY_PROVIDER":
                TargetListCondition gatewayCondition = config.findRecord(TargetListCondition.class);
                if (gatewayCondition != null) {
                    return new GatewayKpiProvider(context, gatewayCondition, this.dispatcher, this.appSettings, onEventCallback, this, locationClient, this.looper);
                }
                break;
            // These keys produce no provider. SIM and LorviNex parts are filled directly by
            // fillKpi and fillKpiForSim instead.
            case "05_SIM-PROVIDER":
            case "00_RADIO-PROVIDER":
            default:
                break;
        }
        return null;
    }

    /**
     * A TimeoutCondition record configures the connectivity provider, and a FlagCondition record
     * configures the activity provider. An absent record leaves that provider's current
     * configuration unchanged. The same FlagCondition type is also read by the
     * "08_ACTIVITY-PROVIDER" branch.
     */
    public final void configureSensors(RecordListState config) {
        TimeoutCondition gpsConfiguration = config.findRecord(TimeoutCondition.class);
        if (gpsConfiguration != null) {
            this.informationProviders.getConnectivityProvider().setConfiguration(this.gpsConfigMapper.map(gpsConfiguration));
        }
        FlagCondition activityConfiguration = config.findRecord(FlagCondition.class);
        if (activityConfiguration != null) {
            this.informationProviders.getActivityProvider().setConfiguration(this.activityConfigMapper.map(activityConfiguration));
        }
    }

    /**
     * Returns null for an event that no provider has claimed.
     */
    public final KpiProvider<?> getProviderForEvent(EQKpiEvents event) {
        if (this.providerByEvent.containsKey(event)) {
            return this.providerByEvent.get(event);
        }
        return null;
    }

    /**
     * Listeners are registered before any provider starts. Sorting the keys as strings runs them
     * in prefix order, "01_..." first and "22_..." last, which the two-digit prefixes keep
     * numeric.
     */
    @Override
    public void start() {
        LogHelper.debug("ACME-EQ-KPI-PROVIDER", "start()");
        this.informationProviders.registerListeners();
        // The keys are copied into a list so they can be sorted without touching the concurrent
        // map. The null check covers a key removed while the loop runs.
        ArrayList<String> sortedKeys = new ArrayList<>(this.providers.keySet());
        Collections.sort(sortedKeys);
        Iterator<String> it = sortedKeys.iterator();
        while (it.hasNext()) {
            KpiProvider<?> provider = this.providers.get(it.next());
            if (provider != null) {
                provider.start3();
            }
        }
    }

    public final void initProviders() {
        LogHelper.measureTime("EQKpiProviderService::initProviders", () -> registerProviders());
    }

    /**
     * Providers are stopped in reverse prefix order, "22_..." first, and listeners are
     * unregistered only after the last provider has stopped.
     */
    @Override
    public void stop(EQKpiEvents firstStoppingProvider) {
        LogHelper.debug("ACME-EQ-KPI-PROVIDER", "stop()");
        ArrayList<String> sortedKeys = new ArrayList<>(this.providers.keySet());
        Collections.sort(sortedKeys, Collections.reverseOrder());
        Iterator<String> it = sortedKeys.iterator();
        while (it.hasNext()) {
            KpiProvider<?> provider = this.providers.get(it.next());
            if (provider != null) {
                provider.stop();
            }
        }
        this.informationProviders.unregisterListeners();
    }

    /**
     * Every registered provider is told about the change first, and then every information
     * provider refreshes.
     */
    @Override
    public void alertPermissionsChange() {
        LogHelper.debug("ACME-EQ-KPI-PROVIDER", "alertPermissionsChangedProviders()");
        for (Map.Entry<String, KpiProvider<?>> entry : this.providers.entrySet()) {
            KpiProvider<?> provider = entry.getValue();
            provider.onPermissionsChanged();
        }
        for (InformationProvider infoProvider : this.informationProviders.getProviders()) {
            infoProvider.refresh();
        }
    }

    @Override
    public String getName() {
        return "ProviderService";
    }

    /**
     * Calls release only on providers that implement ReleasableServiceManager, and does not call
     * stop on any of them. The information providers are released last.
     */
    @Override
    public void release() {
        for (KpiProvider<?> provider : this.providers.values()) {
            if (provider instanceof ReleasableServiceManager) {
                ((ReleasableServiceManager) provider).release();
            }
        }
        this.informationProviders.release();
    }

    /**
     * Only providers whose owning config record changed are stopped, rebuilt and restarted. A
     * changed record whose new provider is null drops the old provider. The map is a ConcurrentHashMap,
     * so replacing an entry while iterating is allowed.
     */
    public void reloadConfig(RecordListState config) {
        for (Map.Entry<String, KpiProvider<?>> entry : this.providers.entrySet()) {
            KpiProvider<?> provider = entry.getValue();
            Condition configPart = provider.getOwner();
            // The provider's owner record is compared with the record of the same class in the new
            // config. Equal records leave the provider running untouched.
            if (!configPart.matches(config.findRecord(configPart.getClass()))) {
                LogHelper.debug("ACME-EQ-KPI-PROVIDER", "Reload provider " + entry.getKey() + ", config has changed");
                // The old provider is stopped before its replacement is built from the new config.
                provider.stop();
                KpiProvider<?> replacement = createProvider(getContext(), entry.getKey(), config, this.kpiDispatcher, this.radioInfo, this.cellularInfo);
                // When the new config no longer yields a provider, the old one leaves providers
                // and providerByEvent and is released. Its providerByKpiClass entries stay, so
                // class lookups for it then find no provider.
                if (replacement == null) {
                    this.providers.remove(entry.getKey());
                    this.providerByEvent.values().removeAll(Collections.singleton(provider));
                    if (provider instanceof ReleasableServiceManager) {
                        ((ReleasableServiceManager) provider).release();
                    }
                }
                // A null replacement is ignored here. A non-null one is added with overwrite true,
                // taking every class and event it lists, even those held by other providers.
                replaceProvider(entry.getKey(), replacement);
                // The map is read again, so after a removal this is null and nothing is started.
                KpiProvider<?> kpiProvider = this.providers.get(entry.getKey());
                if (kpiProvider != null) {
                    kpiProvider.start3();
                }
            } else {
                LogHelper.debug("ACME-EQ-KPI-PROVIDER", "No config changes for provider " + entry.getKey());
            }
        }
        // Sensor configuration and listener registration run once, after every provider has been
        // checked.
        configureSensors(config);
        this.informationProviders.registerListeners();
    }

    /**
     * Collects permissions only from providers whose owner is active and which are supported,
     * skipping null arrays. The set removes duplicates, so two providers that both need the same
     * permission add one entry.
     */
    @Override
    public Collection<String> getRequiredPermissions() {
        Set<String> permissions = new HashSet<>();
        for (Map.Entry<String, KpiProvider<?>> entry : this.providers.entrySet()) {
            KpiProvider<?> provider = entry.getValue();
            if (provider.isOwnerActive() && provider.isSupported()) {
                String[] providerPermissions = provider.getPermissions();
                if (providerPermissions != null) {
                    permissions.addAll(Arrays.asList(providerPermissions));
                }
            }
        }
        return permissions;
    }

    public boolean applyConfigChange(KpiProviderCallback callback) {
        // The dispatcher registers the callback on this looper and returns provider keys. Each key
        // that is still present in providers is tagged with the callback id.
        ArrayList<String> newProviders = this.kpiDispatcher.registerCallback(callback, this.looper);
        Iterator<String> it = newProviders.iterator();
        while (it.hasNext()) {
            String provKey = it.next();
            KpiProvider<?> provider = this.providers.get(provKey);
            if (provider != null) {
                provider.addTag(callback.getId());
            }
        }
        // True when the dispatcher returned at least one key, even if none of those keys is
        // currently in providers.
        return newProviders.size() > 0;
    }

    /**
     * Undoes applyConfigChange: the callback is unregistered, and its id tag is removed from each
     * returned provider still present.
     */
    public boolean updateProviderStatus(KpiProviderCallback callback) {
        ArrayList<String> removedProviders = this.kpiDispatcher.unregisterCallback(callback);
        Iterator<String> it = removedProviders.iterator();
        while (it.hasNext()) {
            String provKey = it.next();
            KpiProvider<?> provider = this.providers.get(provKey);
            if (provider != null) {
                provider.removeTag(callback.getId());
            }
        }
        return removedProviders.size() > 0;
    }

    /**
     * The fully qualified runtime class name is used as the key, so a nested class's key contains
     * '$', and a part class and its subclass never share a key.
     */
    public final String getKpiKey(Class<? extends EQKpiInterface> kpiClass) {
        return kpiClass.getName();
    }

    /**
     * Initial registration never takes a class or event from a provider added earlier.
     */
    public final void addInitialProvider(String key, KpiProvider<?> provider) {
        addProvider(key, provider, false);
    }

    /**
     * A null provider is ignored. A non-null one may only replace an existing key, and otherwise
     * this throws.
     */
    public final void replaceProvider(String key, KpiProvider<?> provider) {
        if (provider != null) {
            KpiProvider<?> previous = this.providers.get(key);
            if (previous != null) {
                addProvider(key, provider, true);
                return;
            }
            throw new UnsupportedOperationException("[reload provider] Can't reload missing provider " + key);
        }
    }

    /**
     * A null provider registers nothing. The provider entry for the key is always replaced, while
     * class and event mappings change only when they are free or overwrite is true. For example,
     * if provider A already holds event E, adding B without overwrite keeps E with A and logs a
     * warning, but B is still stored in providers.
     */
    public final void addProvider(String key, KpiProvider<?> provider, boolean overwrite) {
        if (provider != null) {
            LogHelper.info("ACME-EQ-KPI-PROVIDER", "KpiProviderHost::addProvider(" + key + ")");
            this.providers.put(key, provider);
            // A null class list or a null event set skips that mapping step, and the provider is
            // still stored under its key.
            ArrayList<Class<? extends EQKpiInterface>> supportedEvents = provider.getSupportedKpiClasses();
            if (supportedEvents != null) {
                Iterator<Class<? extends EQKpiInterface>> it = supportedEvents.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Class<? extends EQKpiInterface> kpiClz = it.next();
                        String kpiKey = getKpiKey(kpiClz);
                        if (!this.providerByKpiClass.containsKey(kpiKey) || overwrite) {
                            this.providerByKpiClass.put(kpiKey, key);
                        }
                    } else {
                        break;
                    }
                }
            }
            HashSet<EQKpiEvents> events = provider.getSupportedEvents();
            if (events != null) {
                LogHelper.info("ACME-EQ-KPI-PROVIDER", "KpiProviderHost::addProvider() Provider support " + events.size() + " Events");
                Iterator<EQKpiEvents> eventIterator = events.iterator();
                while (true) {
                    if (eventIterator.hasNext()) {
                        EQKpiEvents event = eventIterator.next();
                        if (this.providerByEvent.containsKey(event) && !overwrite) {
                            LogHelper.warn("ACME-EQ-KPI-PROVIDER", "KpiProviderHost::addProvider() event already exist" + event);
                        } else {
                            LogHelper.info("ACME-EQ-KPI-PROVIDER", "KpiProviderHost::addProvider() Add event " + event);
                            this.providerByEvent.put(event, provider);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Static accessor that the anonymous location and activity listeners in startKpiCollection use
     * to reach the converter.
     */
    public static ActivityInfoConverter getActivityFiller(KpiProviderService service) {
        return service.activityFiller;
    }

    /**
     * Static accessor for the GPS converter, used by the location listener in startKpiCollection.
     */
    public static GpsInfoConverter getGpsFiller(KpiProviderService service) {
        return service.gpsFiller;
    }

    public InformationProviderSet getInformationProviders() {
        return this.informationProviders;
    }

    /**
     * Returns the live map itself, so any change a caller makes alters this service's registry.
     */
    public ConcurrentHashMap<String, KpiProvider<?>> getProviders() {
        return this.providers;
    }

    public ManagerRegistry getKpiContext() {
        return this.hostContext;
    }
}
