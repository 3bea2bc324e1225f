package app.agent2;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

/**
 * The user settings of the engine as the user preferences binder reaches them.
 */
public interface SettingsStore {

    boolean isTrialActive();

    boolean isAutoStartEnabled();

    boolean isOptedOut();

    boolean isLocationEnabled();

    boolean isRoamingAllowed();

    boolean isReportDataEnabled();

    boolean isWiFiModeEnabled();

    boolean setWifiModeEnabled(boolean enabled);

    boolean isEnabledFor(EQServiceMode mode, EQService service);

    boolean isInBillingPeriod(EQBillingPeriod value);

    EQBillingPeriod getBillingPeriod();

    boolean setUploadEnabled(boolean enabled);

    boolean setReportDataEnabled(boolean enabled);

    boolean setReportDataEnabledInRoaming(boolean enabled);

    boolean setAutoRefresh(boolean enabled);

    boolean setServiceEnabled(EQServiceMode mode, EQService service, boolean enabled);

    boolean setLocationEnabled(boolean enabled);

    boolean setWiFiScanEnabled(boolean enabled);
}
