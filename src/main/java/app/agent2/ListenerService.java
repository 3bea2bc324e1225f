/*
 * Declares listener registration for eight change categories: application volume, roaming volume,
 * Wi-Fi volume, battery, no coverage, alert, call duration and status. Each category has an add, a
 * remove and an isEnabled query. A single argument-free clearListeners sits beside them.
 */
package app.agent2;

import app.cube.Cube.ChangeListener;

public interface ListenerService extends ServiceBase {

    void addApplicationVolumeListener(ChangeListener changeListener);

    void addBatteryListener(ChangeListener changeListener);

    void addNoCoverageListener(ChangeListener changeListener);

    void addRoamingVolumeListener(ChangeListener changeListener);

    void addWifiVolumeListener(ChangeListener changeListener);

    void addAlertListener(ChangeListener changeListener);

    void addCallDurationListener(ChangeListener changeListener);

    void addStatusListener(ChangeListener changeListener);

    void clearListeners();

    void removeApplicationVolumeListener(ChangeListener changeListener);

    void removeRoamingVolumeListener(ChangeListener changeListener);

    void removeWifiVolumeListener(ChangeListener changeListener);

    void removeBatteryListener(ChangeListener changeListener);

    void removeNoCoverageListener(ChangeListener changeListener);

    /**
     * The enabled checks take a long identifier rather than a listener. For alert, call duration
     * and status that identifier is named a qualification id.
     */
    boolean isApplicationVolumeEnabled(long id);

    boolean isRoamingVolumeEnabled(long id);

    boolean isWifiVolumeEnabled(long id);

    boolean isBatteryEnabled(long id);

    boolean isNoCoverageEnabled(long id);

    boolean isAlertEnabled(long qualificationId);

    boolean isCallDurationEnabled(long qualificationId);

    boolean isStatusEnabled(long qualificationId);

    void removeAlertListener(ChangeListener changeListener);

    void removeCallDurationListener(ChangeListener changeListener);

    void removeStatusListener(ChangeListener changeListener);
}
