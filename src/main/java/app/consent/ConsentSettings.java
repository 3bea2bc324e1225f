/*
 * Exposes the user's consent and collection switches, stored in ConsentPreferences, through the
 * SettingsStore interface, and reports each real change to a configuration handler. Each flag
 * setter first compares the stored value with the requested one and does nothing when they match.
 * Otherwise it writes the preference and calls notifyListener, which hands this object and an
 * optional completion callback to the handler's postChange. Some setters pass a callback that,
 * once the handler calls onComplete, posts a KPI through the ManagerRegistry set by setSession;
 * for report data it also sends a status broadcast. Several interface method names differ from the
 * preference they touch, so check the delegation before changing one.
 */
package app.consent;

import android.content.Context;
import android.os.Bundle;

import app.agent2.ManagerRegistry;
import app.agent2.SettingsStore;
import app.binder.BroadcastSender;
import app.config3.ConfigurationManager;
import app.kernel.KernelTag;
import app.kernel.KpiBuilder;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.net2.ExtrasBuilder;
import app.net2.ObjectCache;
import app.request2.KpiRequest;
import app.spool.SpoolerListener;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;

public class ConsentSettings implements SettingsStore, KernelTag {

    /**
     * Null until setSession is called. Callbacks that find it null skip the KPI work, but the
     * report-data broadcast still goes out.
     */
    public ManagerRegistry session;
    public final Context context;
    /**
     * May be null, in which case notifyListener drops every change notice and no completion
     * callback ever runs, so no KPI or broadcast follows a change.
     */
    public final ConfigurationManager.ConfigurationHandler listener;
    public final BroadcastSender broadcaster;
    public final ConsentPreferences preferences;

    public ConsentSettings(Context context, ConfigurationManager.ConfigurationHandler value, BroadcastSender sender) {
        this.preferences = new ConsentPreferences(context);
        this.context = context;
        this.listener = value;
        this.broadcaster = sender;
    }

    @Override
    public boolean isLocationEnabled() {
        return preferences.isLocationEnabled();
    }

    @Override
    public boolean setLocationEnabled(boolean enabled) {
        if (isLocationEnabled() != enabled) {
            preferences.setLocationEnabled(enabled);
            notifyChanged();
        }
        // Returns true whether or not the value changed; only setReportDataEnabled reports an
        // unchanged value as false.
        return true;
    }

    @Override
    public boolean isRoamingAllowed() {
        // Reads the comlink flag, default true. setUploadEnabled writes the same key and
        // isSpoolerDisabled returns its negation.
        return preferences.isComlinkEnabled();
    }

    @Override
    public boolean isWiFiModeEnabled() {
        return preferences.isWifiModeEnabled();
    }

    @Override
    public boolean setWifiModeEnabled(boolean enabled) {
        if (isWiFiModeEnabled() != enabled) {
            preferences.setWifiModeEnabled(enabled);
            // The session is read now, when the flag changes, so a later setSession does not
            // change which registry the callback posts to.
            final ManagerRegistry registry = session;
            notifyListener(new ConfigurationManager.ConfigurationHandler.ChangeCallback() {
                @Override
                public void onComplete() {
                    if (registry != null) {
                        Bundle args = new Bundle();
                        args.putSerializable("isResult", false);
                        // Example: enabling WiFi mode posts a WIFI_MODE_ENABLED KPI once the
                        // handler completes; disabling it posts WIFI_MODE_DISABLED.
                        EQBootFlag eqBootFlag = enabled ?
                            EQBootFlag.WIFI_MODE_ENABLED : EQBootFlag.WIFI_MODE_DISABLED;
                        EQWelraTor kpi = KpiBuilder.getInstance().createWelraTor(eqBootFlag, registry.getKpiProvider());
                        KpiPoster.postEnvelope(new KpiRequest(kpi, args), registry);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean isTrialActive() {
        // Reads the OCM sync flag, default false, which setAutoRefresh writes.
        return preferences.isOcmSyncEnabled();
    }

    @Override
    public boolean setAutoRefresh(boolean enabled) {
        if (isTrialActive() != enabled) {
            preferences.setOcmSyncEnabled(enabled);
            notifyChanged();
        }
        return true;
    }

    @Override
    public boolean isOptedOut() {
        // Reads the in-roaming collection flag, default true, which setReportDataEnabledInRoaming
        // writes; isRoamingEnabled returns the same value.
        return preferences.isReportDataEnabledInRoaming();
    }

    @Override
    public boolean isEnabledFor(EQServiceMode mode, EQService service) {
        // The preference takes its arguments in the order service, mode, the reverse of this
        // method's order.
        return preferences.isLocationEnabledForMode(service, mode);
    }

    @Override
    public boolean isReportDataEnabled() {
        return preferences.isReportDataEnabled();
    }

    public boolean hasReportDataSetting() {
        return preferences.hasReportDataSetting();
    }

    @Override
    public boolean setUploadEnabled(boolean enabled) {
        // Compares against and writes the comlink flag, not a separate upload key.
        if (isRoamingAllowed() != enabled) {
            preferences.setComlinkEnabled(enabled);
            notifyChanged();
        }
        return true;
    }

    @Override
    public boolean setWiFiScanEnabled(boolean enabled) {
        // Compares against and writes the questionnaire flag, which isAutoStartEnabled reads.
        if (isAutoStartEnabled() != enabled) {
            preferences.setQuestionnaireEnabled(enabled);
            notifyChanged();
        }
        return true;
    }

    public void setSession(ManagerRegistry session) {
        this.session = session;
    }

    @Override
    public boolean setServiceEnabled(final EQServiceMode mode, final EQService service, boolean enabled) {
        if (isEnabledFor(mode, service) != enabled) {
            preferences.setLocationForModeEnabled(service, mode, enabled);
            notifyChanged();
        }
        return true;
    }

    @Override
    public boolean isAutoStartEnabled() {
        return preferences.isQuestionnaireEnabled();
    }

    public final void notifyChanged() {
        // A null callback means the handler is told of the change with no follow-up work.
        notifyListener(null);
    }

    // Accessors used from the change callbacks
    public static Context getContext(ConsentSettings settings) {
        return settings.context;
    }

    public static BroadcastSender getBroadcaster(ConsentSettings settings) {
        return settings.broadcaster;
    }

    @Override
    public boolean setReportDataEnabled(final boolean enabled) {

        // An unchanged value returns false here, unlike the other setters, and skips both the
        // write and the notification.
        if(isReportDataEnabled() == enabled) {
            return false;
        }

        preferences.setReportDataEnabled(enabled);
        final ManagerRegistry manager = session;

        notifyListener(new ConfigurationManager.ConfigurationHandler.ChangeCallback() {
            @Override
            public void onComplete() {

                if (manager != null) {
                    EQBootFlag flag = enabled ? EQBootFlag.OPTIN : EQBootFlag.OPTOUT;
                    EQWelraTor eqWelraTor = KpiBuilder.getInstance().createWelraTor(flag, manager.getKpiProvider());
                    if (eqWelraTor != null) {
                        // The KPI is saved to the spooler before sendAllKpis is called. The
                        // listener only logs each outcome and does not retry the send or roll back
                        // the preference.
                        manager.getSpoolerManager().saveKpi(eqWelraTor);
                        manager.getSpoolerManager().sendAllKpis(new SpoolerListener() {
                            @Override
                            public void onStarted() {
                                LogHelper.info("V3D-EQ-KPI", "onStarted");
                            }
                            public void onNoDataToSend() {
                                LogHelper.info("V3D-EQ-KPI", "onNoDataToSend");
                            }
                            @Override
                            public void onSuccess() {
                                LogHelper.info("V3D-EQ-KPI", "onSuccess");
                            }
                            @Override
                            public void onTechnicalError(EQTechnicalException _exception) {
                                LogHelper.info("V3D-EQ-KPI", "onFailed (" + _exception + ")");
                            }
                            @Override
                            public void onFunctionalError(EQFunctionalException _exception) {
                                LogHelper.info("V3D-EQ-KPI", "onFailed (" + _exception + ")");
                            }
                        }, true);
                    }
                }
                // The broadcast is sent even when no session was set. It carries the new state and
                // the REPORT_DATA event name, so receivers learn of the change without a KPI.
                getBroadcaster(ConsentSettings.this).sendBroadcast(getContext(ConsentSettings.this),
                    "com.v3d.equalone.ACTION_MONITORING_STATUS_CHANGED", new ExtrasBuilder()
                        .putBoolean("com.v3d.vallelix.equalone.EXTRA_ACTIVATED", enabled)
                        .putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "REPORT_DATA")
                        .build()
                );
            }
        });
        return true;
    }

    @Override
    public boolean setReportDataEnabledInRoaming(final boolean enabled) {
        if(isOptedOut() != enabled) {
            preferences.setReportDataEnabledInRoaming(enabled);
            final ManagerRegistry manager = session;
            notifyListener(new ConfigurationManager.ConfigurationHandler.ChangeCallback() {
                @Override
                public void onComplete() {
                    if (manager != null) {
                        Bundle args = new Bundle();
                        args.putSerializable("isResult", false);
                        // Example: passing false posts DENY_COLLECT_ON_ROAMING once the handler
                        // completes; true posts ACCEPT_COLLECT_ON_ROAMING.
                        EQBootFlag eqBootFlag = enabled ? EQBootFlag.ACCEPT_COLLECT_ON_ROAMING :
                            EQBootFlag.DENY_COLLECT_ON_ROAMING;
                        EQWelraTor kpi = KpiBuilder.getInstance().createWelraTor(eqBootFlag,
                            manager.getKpiProvider());
                        KpiPoster.postEnvelope(new KpiRequest(kpi, args), manager);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public EQBillingPeriod getBillingPeriod() {
        // Reads the object that isInBillingPeriod saves under the same name.
        return (EQBillingPeriod) ObjectCache.loadObject(context, "com.v3d.equalone.billing_period");
    }

    @Override
    public boolean isInBillingPeriod(EQBillingPeriod value) {
        // A non-null value is saved under the name getBillingPeriod reads, null deletes that file,
        // and true is returned in both cases.
        if (value != null) {
            ObjectCache.saveObject(context, "com.v3d.equalone.billing_period", value, false);
        } else {
            ObjectCache.deleteFile(context, "com.v3d.equalone.billing_period");
        }
        return true;
    }

    public final void notifyListener(ConfigurationManager.ConfigurationHandler.ChangeCallback callback) {
        // Without a handler the preference is still written, but the change is never announced.
        if (listener != null) {
            listener.postChange(this, callback);
        }
    }

    /**
     * Whether the user lets the comlink (connection quality) manager run.
     */
    public boolean isComlinkEnabled() {
        return preferences.isComlinkEnabled();
    }

    /**
     * Whether the user lets data be collected while roaming (the preference isOptedOut reads and
     * setReportDataEnabledInRoaming writes).
     */
    public boolean isRoamingEnabled() {
        return preferences.isReportDataEnabledInRoaming();
    }

    /**
     * Whether the upload of the measurements is off (the preference setUploadEnabled writes).
     */
    public boolean isSpoolerDisabled() {
        return !isRoamingAllowed();
    }
}
