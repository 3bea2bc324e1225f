package app.agent2;

import com.v3d.zalveren.external.manager.alerting.alert.EQAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQApplicationVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQBatteryAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQCellularVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQNoCoverageAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQOutgoingCallDurationAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQRoamingVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQWiFiVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.BaseAlert;

import java.util.ArrayList;
import java.util.List;

/**
 * The alerting engine as the alerting binder reaches it (registered as "alerting_manager"): the
 * alerts of each kind, a new alert of each kind ("latest"), storing and removing alerts, and the
 * clean-up of the alerting cubes.
 */
public interface AlertsProvider {

    EQWiFiVolumeAlert getWifiVolumeAlertLatest();

    EQApplicationVolumeAlert getApplicationVolumeAlertLatest();

    EQRoamingVolumeAlert getRoamingVolumeAlertLatest();

    EQCellularVolumeAlert getCellularVolumeAlertLatest();

    EQBatteryAlert getBatteryAlertLatest();

    EQOutgoingCallDurationAlert getOutgoingCallDurationAlertLatest();

    EQNoCoverageAlert getNoCoverageAlertLatest();

    EQBatteryAlert getBatteryAlert(long id);

    EQWiFiVolumeAlert getWifiVolumeAlert(long id);

    EQRoamingVolumeAlert getRoamingVolumeAlert(long id);

    EQApplicationVolumeAlert getApplicationVolumeAlert(long id);

    EQCellularVolumeAlert getCellularVolumeAlert(long id);

    EQNoCoverageAlert getNoCoverageAlert(long id);

    EQOutgoingCallDurationAlert getOutgoingCallDurationAlert(long id);

    List<BaseAlert> getAlertHistory();

    ArrayList<? extends EQWiFiVolumeAlert> getWifiVolumeAlerts();

    ArrayList<? extends EQRoamingVolumeAlert> getRoamingVolumeAlerts();

    ArrayList<? extends EQApplicationVolumeAlert> getApplicationVolumeAlerts();

    ArrayList<? extends EQCellularVolumeAlert> getCellularVolumeAlerts();

    ArrayList<? extends EQBatteryAlert> getBatteryAlerts();

    ArrayList<? extends EQNoCoverageAlert> getNoCoverageAlerts();

    ArrayList<? extends EQOutgoingCallDurationAlert> getOutgoingCallDurationAlerts();

    void addAlert(EQAlert alert);

    void removeAlert(EQAlert alert);

    boolean isAlertEnabled(long alertId);

    boolean isAlertDismissed(long alertId);

    boolean isAlertTriggered(long alertId);

    void clearAlerts();
}
