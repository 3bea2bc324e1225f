package app.collector;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cube.Cube;
import app.kernel.KpiBuilder;
import kpi.provider.KpiProviderService;
import task.TaskExecutor;
import vallelix.config.state.MonitorStateBase;

/**
 * {@link TbmCollector} under the names the radio access technology collector uses: the same
 * objects and the same behaviour.
 */
public abstract class BaseCollector<C extends MonitorStateBase> extends TbmCollector<C> {

    public final C collectState;
    public final SessionHolder sessionHolder;
    public final KpiProviderService providerService;
    public final TaskExecutor executor;
    public final ResultSource resultSource;
    public final KpiBuilder kpiBuilder;

    public BaseCollector(SimIdentifier simIdentifier, SessionHolder sessionHolder, C collectState, KpiProviderService providerService, TaskExecutor executor, ResultSource resultSource) {
        super(simIdentifier, sessionHolder, collectState, providerService, executor, resultSource);
        this.collectState = collectState;
        this.sessionHolder = sessionHolder;
        this.providerService = providerService;
        this.executor = executor;
        this.resultSource = resultSource;
        this.kpiBuilder = kpiHelper;
    }

    public abstract String getCollectorName();

    public abstract void onSessionEnd(long timeStamp, EQSnapshotKpi snapshotKpi, EQTbmKpi currentKpi, boolean gpsConfigEnabled, EQKpiEvents eventSend);

    public abstract void initCurrentKpi2(long timeStamp, EQSnapshotKpi snapshot, HashMap<Integer, String> currentValues);

    public abstract void onGpsCollectDone2(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> kpis);

    @Override
    public final String getTag() {
        return getCollectorName();
    }

    @Override
    public final void finalizeKpi(long timestamp, EQSnapshotKpi snapshot, EQTbmKpi currentKpi, boolean gpsEnabled, EQKpiEvents eventId) {
        onSessionEnd(timestamp, snapshot, currentKpi, gpsEnabled, eventId);
    }

    @Override
    public final void gpsCollectDone(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> results) {
        onGpsCollectDone2(results);
    }

    @Override
    public final void initCurrentKpi(long timestamp, EQSnapshotKpi snapshot, HashMap<Integer, String> lastValues) {
        initCurrentKpi2(timestamp, snapshot, lastValues);
    }

    public void sendAggregatedKpi(EQKpiBase kpi, Cube.ResultCallback callback) {
        pushKpiToCube(kpi, callback);
    }

    public void aggregate(EQTbmKpi kpi, Cube.ResultCallback callback) {
        pushToCube(kpi, callback);
    }

    public ArrayList<EQKpiBase> toRawKpis(EQTbmKpi kpi) {
        return toBaseKpis(kpi);
    }

    public boolean isAggregatedEvent(EQKpiEvents event) {
        return shouldSendEvent(event);
    }

    public void sendSimpleKpis(GpsConfiguration gpsConfiguration, ArrayList<EQKpiBase> kpis, EQKpiEvents eventId) {
        spoolKpis(gpsConfiguration, kpis, eventId);
    }
}
