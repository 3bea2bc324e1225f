/*
 * Follows Wi-Fi readings and decides when a Wi-Fi coverage KPI should close, with the same rules
 * as RadioCoverageTracker. It differs in three ways: finishKpi only stamps the end Wi-Fi info, new
 * KPIs are filled by fillStartWithoutIteration with no slot index, and a null reading after the
 * first is ignored.
 */
package coverage2;

import app.kernel.KpiBuilder;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import app.log.LogHelper;

import kpi.provider.KpiProviderService;

public class WifiCoverageTracker {

    private static final String TAG = "ACME-EQ-COVERAGE-SLM";

    public final KpiProviderService kpiProvider;
    public EQCoverageKpi kpi;
    public EQWiFiKpiPart lastWifi;
    public boolean started = false;

    public WifiCoverageTracker(KpiProviderService kpiProvider) {
        this.kpiProvider = kpiProvider;
        kpi = new EQCoverageKpi(EQServiceMode.SLM);
    }


    /**
     * sessionId also becomes the scenario id of the returned clone; the provider passes the
     * current time.
     */
    public EQCoverageKpi finishKpi(long sessionId) {
        if (lastWifi != null) {
            kpi.setWifiInfoEnd(lastWifi);
        }
        EQCoverageKpi clonedKpi = (EQCoverageKpi) kpi.clone();
        clonedKpi.setSessionId(sessionId);
        clonedKpi.setScenarioId(sessionId);
        LogHelper.debug(TAG, clonedKpi.toString());
        return clonedKpi;
    }

    /**
     * The first refresh starts a KPI without start Wi-Fi info; later ones carry lastWifi over as
     * the start.
     */
    public void refresh() {
        if (!started) {
            started = true;
            startKpi();
        } else {
            restartKpi();
        }
    }


    public boolean detectChange(EQWiFiKpiPart wifi, int maxRssi, int minRssi, int offsetKpi, int durationKpi, boolean allowCoverageLost) {
        LogHelper.verbose(TAG, "Detect changes from " + lastWifi + " to " + wifi);
        // A null first reading leaves lastWifi null, so the next call is again treated as the
        // first.
        if (lastWifi == null) {
            LogHelper.info(TAG, "Init the radio for the first time");
            lastWifi = wifi;
            if (lastWifi != null && kpi != null) {
                kpi.setWifiInfoStart(wifi);
            }
            return false;
        }
        // Null readings after the first keep the current baseline.
        if (wifi == null) {
            return false;
        }
        if (!wifi.isUnderCoverage() && !lastWifi.isUnderCoverage()) {
            LogHelper.info(TAG, "No network found");
            return false;
        }
        // Losing coverage moves the baseline, so when coverage returns the next call rebases the
        // KPI start.
        if (!wifi.isUnderCoverage() && lastWifi.isUnderCoverage()) {
            LogHelper.info(TAG, "Lost network connection");
            lastWifi = wifi;
            return allowCoverageLost;
        }
        if (wifi.isUnderCoverage() && !lastWifi.isUnderCoverage()) {
            LogHelper.info(TAG, "Network connection come back");
            lastWifi = wifi;
            if (kpi != null) {
                kpi.setWifiInfoStart(lastWifi);
            }
            return false;
        }
        // Example with bounds -90 to -30, offset 8 and duration 20: last -70, then -60 with a
        // timestamp gap of 2000 (2 after dividing) is in range and 10 apart, so it returns true. A
        // gap of 30000 instead rebases and returns false.
        if (wifi.getRssi() != -1 && lastWifi.getRssi() != -1) {
            if (wifi.getRssi() > maxRssi || wifi.getRssi() < minRssi) {
                LogHelper.info(TAG, minRssi + " > " + wifi.getRssi() + " < " + maxRssi);
                return false;
            }
            int currentOffset = Math.abs(wifi.getRssi() - lastWifi.getRssi());
            if (currentOffset < offsetKpi) {
                LogHelper.info(TAG, "Offset: " + currentOffset + " < " + offsetKpi);
                return false;
            } else {
                if (durationKpi > 0) {
                    long currentDuration = (wifi.getTimestamp() - lastWifi.getTimestamp()) / 1000;
                    if (currentDuration > durationKpi) {
                        lastWifi = wifi;

                        LogHelper.info(TAG, "Duration: " + currentDuration + " > " + durationKpi);
                        if (lastWifi != null) {
                            if (kpi != null) {
                                kpi.setWifiInfoStart(lastWifi);
                            }
                        }
                        return false;
                    }
                }

            }
            LogHelper.info(TAG, "Changes detected!");
            lastWifi = wifi;
            return true;
        } else {
            // An RSSI of -1 on either side skips every threshold check, and the reading just
            // replaces the baseline.
            lastWifi = wifi;
        }
        return false;
    }

    public void startKpi() {
        LogHelper.info(TAG, "start");
        kpi = new EQCoverageKpi(EQServiceMode.SLM);
        KpiBuilder.getInstance().fillStartWithoutIteration(kpi, System.currentTimeMillis(), System.currentTimeMillis(), kpiProvider);
    }

    /**
     * Same as startKpi, plus the last reading as the new KPI's start Wi-Fi info.
     */
    public final void restartKpi() {
        LogHelper.info(TAG, "init");
        kpi = new EQCoverageKpi(EQServiceMode.SLM);
        KpiBuilder.getInstance().fillStartWithoutIteration(kpi, System.currentTimeMillis(), System.currentTimeMillis(), kpiProvider);
        if (lastWifi != null) {
            kpi.setWifiInfoStart(lastWifi);
        }
    }


}
