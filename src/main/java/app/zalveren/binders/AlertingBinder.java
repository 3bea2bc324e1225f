/*
 * Exposes the alerting manager over a Binder interface. Each method of the IAlertingManagerApi
 * stub looks up the manager registered as "alerting_manager" in KernelApi when it is called and
 * forwards to it, so the binder holds no manager reference of its own. Alert configs travel as
 * Bundles: incoming ones are unpacked by bundleToAlert and kept only if they are BaseAlert
 * instances, and the history goes out as one parcelable list under "BUNDLE_KEY_ALERTS". The typed
 * getters for each alert kind return the manager's list, one alert by id, or the alert it reports
 * as latest. createBinder hands out the stub built in the constructor.
 */
package app.zalveren.binders;

import android.os.Bundle;

import com.v3d.zalveren.external.manager.alerting.alert.EQAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQApplicationVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQBatteryAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQCellularVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQNoCoverageAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQOutgoingCallDurationAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQRoamingVolumeAlert;
import com.v3d.zalveren.external.manager.alerting.alert.EQWiFiVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.BaseAlert;

import app.agent2.AlertsProvider;
import app.binder.AbstractProxy;
import app.kernel.KernelApi;
import aidl.alerting.IAlertingManagerApi;

import java.util.ArrayList;
import java.util.List;

public class AlertingBinder extends AbstractProxy
{
    public AlertingBinder()
    {
        // The stub is stored in the binder field inherited from AbstractProxy and is built once
        // per AlertingBinder, so createBinder returns this same instance on every call.
        binder = new IAlertingManagerApi.Stub()
        {
            @Override
            public boolean dismissAlert(long alertId)
            {
                return alertingManager().isAlertEnabled(alertId);
            }

            @Override
            public boolean isAlertEnabled(long alertId)
            {
                return alertingManager().isAlertEnabled(alertId);
            }

            @Override
            public boolean isAlertDismissed(long alertId)
            {
                return alertingManager().isAlertDismissed(alertId);
            }

            @Override
            public Bundle getAlertingConfig()
            {
                // Returns the manager's full alert history, wrapped by alertsToBundle, rather than
                // a separate configuration object.
                return alertsToBundle(alertingManager().getAlertHistory());
            }

            @Override
            public void addAlertingConfig(Bundle alert)
            {
                // A null Bundle, a Bundle without the alert key, or a parcelable that is not a
                // BaseAlert all give null here, and the request is then dropped without any error
                // reaching the caller.
                BaseAlert target = bundleToAlert(alert);

                if (target != null)
                {
                    alertingManager().addAlert(target);
                }
            }

            @Override
            public void updateAlertingConfig(Bundle alert)
            {
                // Uses the same path as addAlertingConfig: the unpacked alert goes to addAlert,
                // and a Bundle that yields no BaseAlert is ignored.
                BaseAlert target = bundleToAlert(alert);

                if (target != null)
                {
                    alertingManager().addAlert(target);
                }
            }

            @Override
            public void resetAlerts()
            {
                alertingManager().clearAlerts();
            }

            @Override
            public ArrayList<EQCellularVolumeAlert> getCellularVolumeAlerts()
            {
                // The AIDL signature needs an ArrayList, and the manager's list is cast rather
                // than copied, so at runtime it must already be an ArrayList of this alert type.
                return (ArrayList<EQCellularVolumeAlert>) alertingManager().getCellularVolumeAlerts();
            }

            @Override
            public EQCellularVolumeAlert getCellularVolumeAlertById(long id)
            {
                return alertingManager().getCellularVolumeAlert(id);
            }

            @Override
            public EQCellularVolumeAlert getCurrentCellularVolumeAlert()
            {
                return alertingManager().getCellularVolumeAlertLatest();
            }

            @Override
            public ArrayList<EQNoCoverageAlert> getNoCoverageAlerts()
            {
                return (ArrayList<EQNoCoverageAlert>) alertingManager().getNoCoverageAlerts();
            }

            @Override
            public EQNoCoverageAlert getNoCoverageAlertById(long id)
            {
                return alertingManager().getNoCoverageAlert(id);
            }

            @Override
            public EQNoCoverageAlert getCurrentNoCoverageAlert()
            {
                return alertingManager().getNoCoverageAlertLatest();
            }

            @Override
            public ArrayList<EQOutgoingCallDurationAlert> getOutgoingCallDurationAlerts()
            {
                return (ArrayList<EQOutgoingCallDurationAlert>) alertingManager().getOutgoingCallDurationAlerts();
            }

            @Override
            public EQOutgoingCallDurationAlert getOutgoingCallDurationAlertById(long id)
            {
                return alertingManager().getOutgoingCallDurationAlert(id);
            }

            @Override
            public EQOutgoingCallDurationAlert getCurrentOutgoingCallDurationAlert()
            {
                return alertingManager().getOutgoingCallDurationAlertLatest();
            }

            @Override
            public ArrayList<EQApplicationVolumeAlert> getApplicationVolumeAlerts()
            {
                return (ArrayList<EQApplicationVolumeAlert>) alertingManager().getApplicationVolumeAlerts();
            }

            @Override
            public EQApplicationVolumeAlert getApplicationVolumeAlertById(long id)
            {
                return alertingManager().getApplicationVolumeAlert(id);
            }

            @Override
            public EQApplicationVolumeAlert getCurrentApplicationVolumeAlert()
            {
                return alertingManager().getApplicationVolumeAlertLatest();
            }

            @Override
            public ArrayList<EQWiFiVolumeAlert> getWiFiVolumeAlerts()
            {
                // The single-alert getter below takes no id, unlike the other "current" getters,
                // and forwards to getWifiVolumeAlertLatest().
                return (ArrayList<EQWiFiVolumeAlert>) alertingManager().getWifiVolumeAlerts();
            }

            @Override
            public EQWiFiVolumeAlert getWiFiVolumeAlert()
            {
                return alertingManager().getWifiVolumeAlertLatest();
            }

            @Override
            public EQWiFiVolumeAlert getWiFiVolumeAlertById(long id)
            {
                return alertingManager().getWifiVolumeAlert(id);
            }

            @Override
            public ArrayList<EQRoamingVolumeAlert> getRoamingVolumeAlerts()
            {
                return (ArrayList<EQRoamingVolumeAlert>) alertingManager().getRoamingVolumeAlerts();
            }

            @Override
            public EQRoamingVolumeAlert getRoamingVolumeAlertById(long id)
            {
                return alertingManager().getRoamingVolumeAlert(id);
            }

            @Override
            public EQRoamingVolumeAlert getCurrentRoamingVolumeAlert()
            {
                return alertingManager().getRoamingVolumeAlertLatest();
            }

            @Override
            public ArrayList<EQBatteryAlert> getBatteryAlerts()
            {
                return (ArrayList<EQBatteryAlert>) alertingManager().getBatteryAlerts();
            }

            @Override
            public EQBatteryAlert getBatteryAlertById(long id)
            {
                return alertingManager().getBatteryAlert(id);
            }

            @Override
            public EQBatteryAlert getCurrentBatteryAlert()
            {
                return alertingManager().getBatteryAlertLatest();
            }
        };
    }

    @Override
    public Object createBinder()
    {
        return binder;
    }

    /**
     * A fresh Bundle is made on each call, and the list goes in under "BUNDLE_KEY_ALERTS". The raw
     * ArrayList cast means the incoming list must already be an ArrayList, because
     * putParcelableArrayList accepts only that type.
     */
    public final Bundle alertsToBundle(List<BaseAlert> alerts)
    {
        Bundle b = new Bundle();

        b.putParcelableArrayList("BUNDLE_KEY_ALERTS", (ArrayList) alerts);

        return b;
    }

    public final BaseAlert bundleToAlert(Bundle alert)
    {
        BaseAlert result = null;

        if (alert != null)
        {
            // The class loader is set before reading so the Bundle can unparcel alert classes sent
            // from another process. Without it, the default loader may not find those classes and
            // reading the parcelable can fail.
            alert.setClassLoader(AlertingBinder.class.getClassLoader());

            EQAlert model = (EQAlert) alert.getParcelable("BUNDLE_KEY_ALERT");

            // instanceof is false for null, so a missing "BUNDLE_KEY_ALERT" entry leaves result as
            // null.
            if (model instanceof BaseAlert)
            {
                result = (BaseAlert) model;
            }
        }

        return result;
    }

    /**
     * If KernelApi holds an object of another type under this key, the cast throws
     * ClassCastException in whichever binder method made the call.
     */
    public final AlertsProvider alertingManager()
    {
        return (AlertsProvider) KernelApi.getManager("alerting_manager");
    }
}
