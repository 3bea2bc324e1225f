/*
 * Records the network generation on each mobile radio bearer or net-state change and reports when
 * it rises above the highest value stored for the last thirty days. On an event, it reads that
 * highest value, then inserts the new sample into the bearer cube. Only once the insert succeeds
 * does detectChange compare the two and possibly report through the WelraTorReporter.
 * startMonitoring and stopMonitoring pass this processor to the KpiProviderService.
 */
package com.v3d.zalveren.internal.services.usermetrics.processors.bearer;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.services.usermetrics.cubes.bearer.BestCustomerBearerMetricCubeSelector;

import app.cube.Cube;
import app.cube.CubeRecord;
import app.log.LogHelper;
import app.net2.EnumMappers;

import network4.HomeNetworkFilter;
import network4.MaxValueFinder;

import cubes.BearerSample;
import app.bearer.BearerCube;
import app.kpi6.WelraTorReporter;

import app.processor.MetricProcessor;

import java.util.HashSet;

import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;

public class BearerMetricProcessor implements MetricProcessor, KpiProviderCallback {

    public final MaxValueFinder valueReader;
    public final BearerCube cubeInserter;
    public final BestCustomerBearerMetricCubeSelector cubeSelector;
    public final WelraTorReporter eventDispatcher;
    public final HomeNetworkFilter radioFilter;
    public final KpiProviderService eventRegistry;

    public BearerMetricProcessor(HomeNetworkFilter radioFilter, MaxValueFinder valueReader,
                                 BearerCube cubeInserter, BestCustomerBearerMetricCubeSelector cubeSelector,
                                 WelraTorReporter eventDispatcher, KpiProviderService registry) {
        this.radioFilter = radioFilter;
        this.valueReader = valueReader;
        this.cubeInserter = cubeInserter;
        this.cubeSelector = cubeSelector;
        this.eventDispatcher = eventDispatcher;
        this.eventRegistry = registry;
    }

    @Override
    public void startMonitoring() {
        LogHelper.verbose("BearerMetricProcessor", "startMonitoring()");
        eventRegistry.applyConfigChange(this);
    }

    @Override
    public HashSet<EQKpiEvents> getEvents() {
        // Returns a new set on each call, holding the two radio events that onEventReceived
        // handles.
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.RADIO_BEARER_CHANGED);
                add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
            }
        };
    }

    @Override
    public void stopMonitoring() {
        LogHelper.verbose("BearerMetricProcessor", "stopMonitoring()");
        eventRegistry.updateProviderStatus(this);
    }

    @Override
    public void onEventReceived(EQKpiEvents eqKpiEvents, long timestamp, boolean keepOpen, EQKpiEventInterface filterInterface, EQSnapshotKpi snapshotKpi) {
        // Repeats the filter from getEvents, so any other event is ignored, as is any snapshot
        // without an active mobile network.
        if (eqKpiEvents == EQKpiEvents.RADIO_BEARER_CHANGED || eqKpiEvents == EQKpiEvents.RADIO_NETSTAT_CHANGED) {
            if (radioFilter.isMobileNetworkActive(snapshotKpi.getRadioInfo())) {
                // Read before the insert, so the new sample is not part of the maximum it is
                // compared against.
                final Integer current = getCurrentValue();
                // Maps the snapshot's normalized radio technology to a detailed generation code;
                // this is the value that is stored and compared.
                int newValue = EnumMappers.NetworkGenerationMapper.toDetailedGenerationCode(snapshotKpi.getRadioInfo().getProtoTechnologyNorm());
                BearerSample cube = new BearerSample(timestamp, newValue);
                InsertionCallback callback = new InsertionCallback() {
                    @Override
                    public void onSuccess(CubeRecord cubeRecord, long timestamp) {
                        super.onSuccess(cubeRecord, timestamp);
                        detectChange(current, newValue);
                    }
                };
                // The callback runs detectChange only on success, so a failed insert is logged and
                // reports nothing.
                cubeInserter.insert(cube, "DATE", callback);
            }
        }
    }

    public void detectChange(Integer currentValue, int newValue) {
        LogHelper.verbose("BearerMetricProcessor", "Detect changes : old value = " + currentValue + ", new value = " + newValue);
        // Reports when there is no earlier value or the generation code has increased. Example:
        // with a stored maximum of 3, a new value of 4 reports and a new value of 3 does not.
        if (currentValue == null || newValue > currentValue) {
            eventDispatcher.reportBoot(0, eventRegistry.getKpiContext());
        }
    }

    /**
     * Logs failed insertions with their reason; onSuccess defers to the parent and is extended by
     * the anonymous subclass in onEventReceived.
     */
    public class InsertionCallback extends Cube.ResultCallback {
        @Override
        public void onError(String reason) {
            super.onError(reason);
            LogHelper.warn("BearerMetricProcessor", "onInsertionFailed : " + reason);
        }

        @Override
        public void onSuccess(CubeRecord cubeRecord, long timestamp) {
            super.onSuccess(cubeRecord, timestamp);
        }
    }

    @Override
    public Integer getCurrentValue() {
        // Queries the values from the thirty days before now, requiring at least one row, and
        // passes them to findMaxIfAny.
        return valueReader.findMaxIfAny(cubeSelector.queryValues(System.currentTimeMillis(), 1));
    }

    @Override
    public String getId() {
        return "BearerMetricProcessor";
    }


}
