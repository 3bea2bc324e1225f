/*
 * Follows one SIM slot's radio readings and decides when a coverage KPI should close. detectChange
 * compares each reading with the last kept one, lastRadio, which is also the start radio info of
 * new KPIs. When it returns true, the caller calls finishKpi to stamp the end data and get a
 * clone, then refresh to open the next KPI.
 */
package coverage2;

import app.kernel.KpiBuilder;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import app.log.LogHelper;

import kpi.provider.KpiProviderService;

public class RadioCoverageTracker {

    private static final String TAG = "ACME-EQ-COVERAGE-SLM";

    public final SimIdentifier simIdentifier;
    public final KpiProviderService kpiProvider;

    /**
     * Each startKpi or restartKpi replaces the open KPI, so finishKpi must run before refresh.
     */
    public EQCoverageKpi kpi;
    public EQLorviNexPart lastRadio;
    public boolean started = false;


    public RadioCoverageTracker(SimIdentifier simIdentifier, KpiProviderService kpiProvider) {
        this.simIdentifier = simIdentifier;
        this.kpiProvider = kpiProvider;
        kpi = new EQCoverageKpi(EQServiceMode.SLM);
    }


    public EQCoverageKpi finishKpi(long sessionId) {
        KpiBuilder.getInstance().fillEndKpi(kpi, simIdentifier.getSlotIndex(), kpiProvider);
        if (lastRadio != null) {
            kpi.setRadioInfoEnd(lastRadio);
        }
        EQCoverageKpi clonedKpi = (EQCoverageKpi) kpi.clone();

        clonedKpi.setSessionId(sessionId);
        clonedKpi.setScenarioId(sessionId);
        LogHelper.debug(TAG, clonedKpi.toString() + " " + hashCode());
        return clonedKpi;
    }

    /**
     * started is set only here, so the first refresh runs startKpi and leaves the start radio info
     * unset; every later one runs restartKpi, which carries lastRadio over.
     */
    public void refresh() {
        if (!started) {
            started = true;
            startKpi();
        } else {
            restartKpi();
        }
    }


    public boolean detectChange(EQLorviNexPart radio, int maxRssi, int minRssi, int offsetKpi, int durationKpi, boolean allowCoverageLost) {
        LogHelper.verbose(TAG, "[" + simIdentifier.getSlotIndex() + "] Detect changes from " + this.lastRadio + ", to " + radio);
        if (lastRadio == null) {
            LogHelper.info(TAG, "[" + simIdentifier.getSlotIndex() + "] Init the radio for the first time");
            lastRadio = radio;
            if (lastRadio != null) {
                kpi.setRadioInfoStart(radio);
            }
            return false;
        }
        // Coverage transitions are checked first. Lost coverage moves the baseline and returns
        // allowCoverageLost, and regained coverage rebases the KPI start. Staying out of coverage
        // changes nothing.
        if (!radio.isUnderCoverage() && !lastRadio.isUnderCoverage()) {
            LogHelper.info(TAG, "No network found");
            return false;
        }
        if (!radio.isUnderCoverage() && lastRadio.isUnderCoverage()) {
            LogHelper.info(TAG, "Lost network connection");
            lastRadio = radio;
            return allowCoverageLost;
        }
        if (radio.isUnderCoverage() && !lastRadio.isUnderCoverage()) {
            LogHelper.info(TAG, "Network connection come back");
            lastRadio = radio;
            kpi.setRadioInfoStart(lastRadio);
            return false;
        }
        if (radio.getRssiDbm() != -1 && lastRadio.getRssiDbm() != -1) {
            // Out-of-range and small-offset readings return without updating lastRadio, so the
            // offset is measured from the last kept reading. With offset 10, -90 then -85 keeps
            // -90, and a later -79 gives 11 and counts.
            if (radio.getRssiDbm() > maxRssi || radio.getRssiDbm() < minRssi) {
                LogHelper.info(TAG, minRssi + " > " + radio.getRssiDbm() + " < " + maxRssi);
                return false;
            }
            int currentOffset = Math.abs(radio.getRssiDbm() - lastRadio.getRssiDbm());
            if (currentOffset < offsetKpi) {
                LogHelper.info(TAG, "Offset: " + currentOffset + " < " + offsetKpi);
                return false;
            } else {
                if (durationKpi > 0) {
                    // A large enough jump that comes too late rebases instead. With duration 60,
                    // timestamps 0 and 30000 give 30, which is a change; 0 and 90000 give 90,
                    // which moves the KPI start to this reading and returns false. A durationKpi
                    // of zero or less skips this.
                    long currentDuration = (radio.getTimestamp() - lastRadio.getTimestamp()) / 1000;
                    if (currentDuration > durationKpi) {
                        lastRadio = radio;
                        kpi.setRadioInfoStart(lastRadio);

                        LogHelper.info(TAG, "Duration: " + currentDuration + " > " + durationKpi);
                        return false;
                    }
                }

            }
            LogHelper.info(TAG, "[" + simIdentifier.getSlotIndex() + "], Changes detected!");
            lastRadio = radio;
            return true;
        } else {
            // An RSSI of -1 on either side skips every threshold check, and the reading just
            // becomes the baseline.
            lastRadio = radio;
        }
        return false;
    }

    public void startKpi() {
        LogHelper.info(TAG, "[" + simIdentifier.getSlotIndex() + "] start");
        kpi = new EQCoverageKpi(EQServiceMode.SLM);
        KpiBuilder.getInstance().fillStartKpi(kpi, System.currentTimeMillis(), System.currentTimeMillis(), 0, simIdentifier.getSlotIndex(), kpiProvider);
    }

    public void restartKpi() {
        LogHelper.info(TAG, "[" + simIdentifier.getSlotIndex() + "] init");
        kpi = new EQCoverageKpi(EQServiceMode.SLM);
        KpiBuilder.getInstance().fillStartKpi(kpi, System.currentTimeMillis(), System.currentTimeMillis(), 0, simIdentifier.getSlotIndex(), kpiProvider);
        if (lastRadio != null) {
            kpi.setRadioInfoStart(lastRadio);
        }
    }


}
