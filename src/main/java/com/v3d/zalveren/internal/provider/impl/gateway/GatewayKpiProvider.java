/*
 * Fills gateway KPI parts with data read from the local network gateway, using two independent
 * pipelines built the same way. Each pipeline builds a list of candidate configurations from the
 * owner's targets, or from every box type when there are none, and lets a GatewayManager pick a
 * fetcher. It then authenticates that fetcher and keeps it only if authentication succeeds. The
 * primary pipeline (primaryFetcher, snapshot) serves fillPart and is restarted by Wi-Fi connection
 * events. The secondary pipeline (secondaryFetcher, lastSnapshot) serves refresh and
 * createFetcher. Every read returns the cached snapshot and, when it is missing or at least 500 ms
 * old, requests a new one asynchronously, so results arrive for later calls.
 */
package com.v3d.zalveren.internal.provider.impl.gateway;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.log.LogHelper;
import app.config3.ConfigurationManager;
import callbacks2.GatewayListener;
import com.v3d.android.library.gateway.GatewayManager;
import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.android.library.gateway.model.abstracts.GatewayDataFetcher;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.GatewayKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQWiFiStatusChanged;

import vallelix.event.model.TargetListCondition;

import gateway.kpi.GatewayKpiBuilder;
import gateway2.RawGateway;
import kpi.provider.GatewayFetcherFactory;
import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import net.elrara.NetworkAddresses;
import permission.PermissionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class GatewayKpiProvider extends KpiProvider<TargetListCondition> implements KpiProviderCallback, GatewayFetcherFactory {

    /**
     * snapshot is written by fetch callbacks of primaryFetcher and read by fillPart; lastSnapshot
     * is written by secondaryFetcher callbacks and returned by createFetcher. Both stay null until
     * a non-null result arrives.
     */
    public RawGateway snapshot = null, lastSnapshot = null;
    /**
     * Epoch milliseconds at which the last fetch was requested for each pipeline; a value of 0
     * makes the next 500 ms staleness check trigger a fetch.
     */
    public long snapshotTime = 0, lastSnapshotTime = 0;
    /**
     * Both managers share one Handler built on the provider's looper.
     */
    public final GatewayManager primaryManager, secondaryManager;
    public final GatewayKpiBuilder kpiBuilder;
    /**
     * Assigned only after successful authentication; while null, the matching fetch method does
     * nothing.
     */
    public GatewayDataFetcher primaryFetcher, secondaryFetcher;

    public GatewayKpiProvider(Context context, TargetListCondition owner,
                              ConfigurationManager configurationManager, PermissionChecker permissionChecker,
                              KpiProviderService.EventCallback eventCallback, KpiProviderService host,
                              LocationClient locationClient, Looper looper) {
        super(context, owner, configurationManager, permissionChecker, host, locationClient, looper, eventCallback, 2);
        final Handler handler = new Handler(looper);
        primaryManager = new GatewayManager(context, handler);
        secondaryManager = new GatewayManager(context, handler);
        kpiBuilder = new GatewayKpiBuilder();
    }

    /**
     * Only Wi-Fi status changes are requested, and onEventReceived uses them to restart or reset
     * discovery.
     */
    @Override
    public HashSet<EQKpiEvents> getEvents() {
        HashSet<EQKpiEvents> rv = new HashSet<>();
        rv.add(EQKpiEvents.WIFI_STATUS_CHANGED);
        return rv;
    }

    /**
     * Any KPI type other than GatewayKpiPart throws UnsupportedOperationException instead of
     * passing through unchanged.
     */
    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        if (!(kpi instanceof GatewayKpiPart))
            throw new UnsupportedOperationException();
        return fillPart((GatewayKpiPart) kpi);
    }

    /**
     * This provider never asks for start or stop based on a KPI; both checks return false.
     */
    @Override
    public boolean shouldStart(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public boolean shouldStop(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        // Anonymous ArrayList subclass whose instance initializer adds the single supported class.
        return new ArrayList<Class<? extends EQKpiInterface>>() {
            {
                add(GatewayKpiPart.class);
            }
        };
    }

    /**
     * Returns early when already started or when the owner is inactive; otherwise it applies the
     * configuration through the host and begins primary discovery.
     */
    @Override
    public void start() {
        if (started.get()) {
            LogHelper.warn("V3D-EQ-KPI-PROVIDER", "Battery service is already running");
            return;
        }
        if (!isOwnerActive())
            return;
        LogHelper.verbose("V3D-EQ-KPI-PROVIDER", "Service started");
        getHost().applyConfigChange(this);
        startFetch();
    }

    /**
     * The part is filled only from a primary snapshot whose own timestamp is at most 60000 ms old,
     * and the host supplies the private Wi-Fi IP. Example: a snapshot stamped 70 s ago leaves
     * kpiPart untouched. The method then schedules work for later calls, so a result it triggers
     * never shows up in this return.
     */
    public final GatewayKpiPart fillPart(GatewayKpiPart kpiPart) {
        EQWiFiKpiPart wifiPart = new EQWiFiKpiPart();
        host.fillKpi(wifiPart);
        // A local copy keeps the age check and the build on the same object even if a callback
        // replaces snapshot in between.
        RawGateway lastKnown = snapshot;
        if (lastKnown != null && System.currentTimeMillis() - lastKnown.getTimestamp() <= 60000) {
            kpiPart.copy(kpiBuilder.buildKpi(lastKnown, NetworkAddresses.formatAddress(wifiPart.getPrivateIp())));
        }
        // startFetch clears snapshot and snapshotTime, so the check below then always passes, but
        // fetchPendingSnapshot does nothing until a fetcher is stored.
        if (primaryFetcher == null)
            startFetch();
        // Example: a snapshot requested 300 ms ago skips the fetch, while one requested 500 ms ago
        // or more triggers a new request.
        if (snapshot == null || System.currentTimeMillis() - snapshotTime >= 500)
            fetchPendingSnapshot();
        return kpiPart;
    }

    /**
     * Clears lastSnapshot and its time, so createFetcher returns null and always requests a fetch
     * until a new result lands. It then starts secondary discovery, and the listener hears only
     * about a fetcher that authenticates.
     */
    public void refresh(List<GatewayDataFetcherConfiguration> configurations, GatewayListener listener) {
        lastSnapshot = null;
        lastSnapshotTime = 0;
        // The ArrayList copy means the list passed on is a new one, not the caller's own list; a
        // null argument falls back to the owner-based configurations.
        if (configurations != null)
            configurations = new ArrayList<>(configurations);
        else
            configurations = getConfigurations();
        secondaryManager.fetchAuthResponse(configurations, (fetcher) -> subscribeRefresh(listener, fetcher));
    }

    /**
     * A null fetcher from the manager clears secondaryFetcher; otherwise the outcome of default
     * authentication decides in onFetcherReady.
     */
    private void subscribeRefresh(GatewayListener listener, GatewayDataFetcher dataFetcher) {
        if (dataFetcher != null)
            dataFetcher.authenticateDefault((isSuccessful) -> onFetcherReady(dataFetcher, listener, isSuccessful));
        else
            secondaryFetcher = null;
    }

    /**
     * On failure nothing changes, so any earlier secondaryFetcher stays. On success it becomes
     * current, a fetch starts at once, and a non-null listener receives the fetcher.
     */
    private void onFetcherReady(GatewayDataFetcher dataFetcher, GatewayListener listener, boolean isSuccessful) {
        if (isSuccessful) {
            secondaryFetcher = dataFetcher;
            fetchSnapshot();
            if (listener != null)
                listener.onModelChanged(dataFetcher);
        }
    }

    /**
     * CONNECTED restarts primary discovery. Any other Wi-Fi state drops both fetchers and both
     * snapshots, so reads return no gateway data until discovery succeeds again. Other events and
     * payloads of other types are ignored.
     */
    @Override
    public void onEventReceived(EQKpiEvents event, long eventTimeStamp, boolean isEnough,
                                EQKpiEventInterface eventInterface, EQSnapshotKpi partialKpi) {
        switch (event) {
            case WIFI_STATUS_CHANGED:
                if (eventInterface instanceof EQWiFiStatusChanged) {
                    EQWiFiStatusChanged eqWiFiStatusChanged = (EQWiFiStatusChanged) eventInterface;
                    switch (eqWiFiStatusChanged.getState()) {
                        case CONNECTED:
                            startFetch();
                            break;
                        default:
                            primaryFetcher = null;
                            snapshot = null;
                            secondaryFetcher = null;
                            lastSnapshot = null;
                            break;
                    }
                }
        }
    }

    /**
     * Clearing the snapshot first keeps data from an earlier connection out of fillPart.
     * primaryFetcher keeps its old value until subscribeFetcher replaces or clears it.
     */
    public final void startFetch() {
        snapshot = null;
        snapshotTime = 0;
        List<GatewayDataFetcherConfiguration> configurations = getConfigurations();
        primaryManager.fetchAuthResponse(configurations, (fetcher) -> subscribeFetcher(fetcher));
    }

    /**
     * Returns lastSnapshot as it was before this call, possibly null. A new secondary fetch is
     * requested when that value is null or the last request is at least 500 ms old.
     */
    @Override
    public RawGateway createFetcher(List<GatewayDataFetcherConfiguration> configurations) {
        RawGateway rv = lastSnapshot;
        if (rv == null || System.currentTimeMillis() - lastSnapshotTime >= 500)
            fetchSnapshot();
        return rv;
    }

    @Override
    public String getId() {
        return "GATEWAY";
    }

    /**
     * Names that getBoxType maps to null are dropped and duplicates are kept; a null list throws
     * NullPointerException from the loop.
     */
    public final List<GatewayDataFetcherConfiguration.BoxType> toBoxTypes(List<String> boxnames) {
        List<GatewayDataFetcherConfiguration.BoxType> boxTypes = new ArrayList<>();
        for (String name : boxnames) {
            GatewayDataFetcherConfiguration.BoxType type = GatewayDataFetcherConfiguration.BoxType.getBoxType(name);
            if (type != null)
                boxTypes.add(type);
        }
        return boxTypes;
    }

    /**
     * First one URL-less configuration per (box type, protocol) pair, then HTTPS configurations
     * with explicit URLs for BBOX and BBOX_DIGEST, but only for those types that were requested.
     * Example: names resolving to [BBOX] give one entry per protocol plus one HTTPS entry per BBOX
     * URL.
     */
    public final List<GatewayDataFetcherConfiguration> buildConfigurations(List<String> boxnames) {
        List<GatewayDataFetcherConfiguration> rv = new ArrayList<>();

        List<GatewayDataFetcherConfiguration.BoxType> boxTypes = toBoxTypes(boxnames);
        for (GatewayDataFetcherConfiguration.BoxType type : boxTypes) {
            for (GatewayDataFetcherConfiguration.Protocol protocol : GatewayDataFetcherConfiguration.Protocol.values()) {
                rv.add(new GatewayDataFetcherConfiguration(type, protocol, null));
            }
        }
        // Copied into an ArrayList because the fixed-size Arrays.asList view does not support
        // removal through its iterator.
        List<GatewayDataFetcherConfiguration.BoxType> bboxTypes = new ArrayList<>(Arrays.asList(GatewayDataFetcherConfiguration.BoxType.BBOX,
                GatewayDataFetcherConfiguration.BoxType.BBOX_DIGEST));
        Iterator<GatewayDataFetcherConfiguration.BoxType> iterator = bboxTypes.iterator();
        while (iterator.hasNext()) {
            if (!boxTypes.contains(iterator.next()))
                iterator.remove();
        }
        for (GatewayDataFetcherConfiguration.BoxType type : bboxTypes)
            for (String url : GatewayDataFetcherConfiguration.BoxType.getUrlsFromBoxType(type))
                rv.add(new GatewayDataFetcherConfiguration(type, GatewayDataFetcherConfiguration.Protocol.HTTPS, url));
        return rv;
    }

    /**
     * Same layout as buildConfigurations, but over every BoxType, and the BBOX and BBOX_DIGEST URL
     * entries are always added; the list is only read, so Arrays.asList is enough here.
     */
    public final List<GatewayDataFetcherConfiguration> defaultConfigurations() {
        List<GatewayDataFetcherConfiguration> rv = new ArrayList<>();
        for (GatewayDataFetcherConfiguration.BoxType type : GatewayDataFetcherConfiguration.BoxType.values()) {
            for (GatewayDataFetcherConfiguration.Protocol protocol : GatewayDataFetcherConfiguration.Protocol.values()) {
                rv.add(new GatewayDataFetcherConfiguration(type, protocol, null));
            }
        }
        List<GatewayDataFetcherConfiguration.BoxType> bboxTypes = Arrays.asList(GatewayDataFetcherConfiguration.BoxType.BBOX,
                GatewayDataFetcherConfiguration.BoxType.BBOX_DIGEST);
        for (GatewayDataFetcherConfiguration.BoxType type : bboxTypes)
            for (String url : GatewayDataFetcherConfiguration.BoxType.getUrlsFromBoxType(type))
                rv.add(new GatewayDataFetcherConfiguration(type, GatewayDataFetcherConfiguration.Protocol.HTTPS, url));
        return rv;
    }

    /**
     * Only a null target list means every box type; an empty list yields no configurations.
     */
    public final List<GatewayDataFetcherConfiguration> getConfigurations() {
        List<GatewayDataFetcherConfiguration> rv;
        List<String> boxnames = getOwner().getTargets();
        if (boxnames != null)
            rv = buildConfigurations(boxnames);
        else
            rv = defaultConfigurations();
        return rv;
    }

    /**
     * Mirrors subscribeRefresh for the primary pipeline: a null fetcher clears primaryFetcher.
     */
    private void subscribeFetcher(GatewayDataFetcher dataFetcher) {
        if (dataFetcher != null)
            dataFetcher.authenticateDefault((isSuccessful) -> storeFetcher(dataFetcher, isSuccessful));
        else
            primaryFetcher = null;
    }

    /**
     * A failed authentication leaves primaryFetcher as it was.
     */
    private void storeFetcher(GatewayDataFetcher dataFetcher, boolean isSuccessful) {
        if (isSuccessful)
            primaryFetcher = dataFetcher;
    }

    /**
     * The time is stamped when the request is made, not when the reply comes, so the 500 ms
     * throttle counts from the request. Null results keep the previous lastSnapshot. The lock
     * covers only issuing the request, not the later callback.
     */
    public final synchronized void fetchSnapshot() {
        if (secondaryFetcher != null) {
            lastSnapshotTime = System.currentTimeMillis();
            secondaryFetcher.fetch(new GatewayDataFetcher.FetcherCallback<RawGateway>() {
                @Override
                public void onResult(GatewayDataFetcher fetcher, RawGateway result) {
                    if (result != null)
                        lastSnapshot = result;
                }
            });
        }
    }

    /**
     * Same pattern as fetchSnapshot for the primary pipeline, feeding snapshot and snapshotTime.
     */
    public final synchronized void fetchPendingSnapshot() {
        if (primaryFetcher != null) {
            snapshotTime = System.currentTimeMillis();
            primaryFetcher.fetch(new GatewayDataFetcher.FetcherCallback<RawGateway>() {
                @Override
                public void onResult(GatewayDataFetcher fetcher, RawGateway result) {
                    if (result != null)
                        snapshot = result;
                }
            });
        }
    }

    /**
     * Only the primary fetcher and snapshot are dropped, so the secondary pipeline used by refresh
     * and createFetcher keeps its state.
     */
    @Override
    public void stop() {
        getHost().updateProviderStatus(this);
        primaryFetcher = null;
        snapshot = null;
    }
}
