/*
 * Serves a user-preferences binder in which every method calls the settings store returned by
 * getServiceManager and hands back that store's result unchanged. The stub is built once in the
 * constructor and handed out by createBinder. The store is fetched again from the kernel on each
 * call rather than kept in a field. The two methods that take enum ordinals check them against the
 * current enum tables and return false without touching the store when either is out of range.
 * Several remote methods lead to store methods with other names, so the pairing in each body is
 * what decides the behaviour.
 */
package app.zalveren.binders;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

import app.agent2.SettingsStore;
import app.binder.AbstractProxy;
import app.kernel.KernelApi;
import app.preferences.aidl.IUserPreferencesManager;

public class ServiceModeStub extends AbstractProxy {
    /**
     * Looks the store up through the kernel singleton on every call, so the next remote call picks
     * up any change in what getKpiReporter returns.
     */
    public final SettingsStore getServiceManager() {
        return KernelApi.getInstance().getKpiReporter();
    }

    @Override
    public Object createBinder() {
        // Returns the stub the constructor assigned to binder; no new stub is made here.
        return this.binder;
    }

    public ServiceModeStub() {
        // Each override below is a one-line delegation, so read the body rather than the method
        // name to see which store call a remote caller reaches.
        this.binder = new IUserPreferencesManager.Stub() {
            @Override
            public boolean isAnonymousReportingEnabled() {
                return ServiceModeStub.this.getServiceManager().isTrialActive();
            }

            @Override
            public boolean isAutoRenewEnabled() {
                return ServiceModeStub.this.getServiceManager().isAutoStartEnabled();
            }

            @Override
            public boolean isCollectionEnabled() {
                // Returns isOptedOut as is, with no negation, so true here means the store reports
                // opted out.
                return ServiceModeStub.this.getServiceManager().isOptedOut();
            }

            @Override
            public boolean isLocationEnabled() {
                return ServiceModeStub.this.getServiceManager().isLocationEnabled();
            }

            @Override
            public boolean isLocationReportingEnabled() {
                return ServiceModeStub.this.getServiceManager().isRoamingAllowed();
            }

            @Override
            public boolean isReportDataEnabled() {
                return ServiceModeStub.this.getServiceManager().isReportDataEnabled();
            }

            @Override
            public boolean isWiFiModeEnabled() {
                return ServiceModeStub.this.getServiceManager().isWiFiModeEnabled();
            }

            @Override
            public boolean setAutoUpdateEnabled(boolean enabled) {
                return ServiceModeStub.this.getServiceManager().setWifiModeEnabled(enabled);
            }

            // The ints are ordinals of EQServiceMode and EQService.
            @Override
            public boolean setBillingCycle(int modeIndex, int serviceIndex) {
                EQServiceMode[] modes = EQServiceMode.values();
                EQService[] services = EQService.values();
                // Checked before indexing so that a bad ordinal yields false instead of an
                // ArrayIndexOutOfBoundsException thrown across the binder; for example, modeIndex
                // -1 or serviceIndex equal to services.length returns false at once.
                if (modeIndex < 0 || modeIndex >= modes.length || serviceIndex < 0 || serviceIndex >= services.length) {
                    return false;
                }
                // Only reads isEnabledFor for the chosen pair: for modeIndex 2 and serviceIndex 0
                // it asks about modes[2] and services[0], and it calls no setter on the store.
                return ServiceModeStub.this.getServiceManager().isEnabledFor(modes[modeIndex], services[serviceIndex]);
            }

            @Override
            public boolean setBillingPeriod(EQBillingPeriod eQBillingPeriod) {
                return ServiceModeStub.this.getServiceManager().isInBillingPeriod(eQBillingPeriod);
            }

            @Override
            public EQBillingPeriod getBillingPeriod() {
                return ServiceModeStub.this.getServiceManager().getBillingPeriod();
            }

            @Override
            public boolean setNotificationEnabled(boolean enabled) {
                return ServiceModeStub.this.getServiceManager().setUploadEnabled(enabled);
            }

            @Override
            public boolean setReportDataEnabled(boolean enabled) {
                return ServiceModeStub.this.getServiceManager().setReportDataEnabled(enabled);
            }

            @Override
            public boolean setReportDataEnabledInRoaming(boolean enabled) {
                return ServiceModeStub.this.getServiceManager().setReportDataEnabledInRoaming(enabled);
            }

            @Override
            public boolean setUsageAlertEnabled(boolean enabled) {
                return ServiceModeStub.this.getServiceManager().setAutoRefresh(enabled);
            }

            @Override
            public boolean setUsageThreshold(int modeIndex, int serviceIndex, boolean enabled) {
                EQServiceMode[] modes = EQServiceMode.values();
                EQService[] services = EQService.values();
                // Same bounds check as setBillingCycle, so an out-of-range ordinal returns false
                // and leaves the store unchanged.
                if (modeIndex < 0 || modeIndex >= modes.length || serviceIndex < 0 || serviceIndex >= services.length) {
                    return false;
                }
                // Unlike setBillingCycle, this writes: it passes enabled for the resolved mode and
                // service pair and returns the store's result.
                return ServiceModeStub.this.getServiceManager().setServiceEnabled(modes[modeIndex], services[serviceIndex], enabled);
            }

            @Override
            public boolean setWiFiModeEnabled(boolean enabled) {
                // Forwards to setLocationEnabled; the WiFi mode value itself is set only through
                // setAutoUpdateEnabled.
                return ServiceModeStub.this.getServiceManager().setLocationEnabled(enabled);
            }

            @Override
            public boolean setWiFiOnlyEnabled(boolean enabled) {
                return ServiceModeStub.this.getServiceManager().setWiFiScanEnabled(enabled);
            }
        };
    }
}
