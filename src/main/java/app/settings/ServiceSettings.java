package app.settings;

/**
 * Groups battery, roaming and scheduling settings; fields are public and final, so the holders are
 * fixed once built.
 */
public class ServiceSettings {

    public final BatterySettings batteryProtection;
    public final RoamingSettings roaming;
    public final SchedulingSettings scheduling;


    public ServiceSettings(BatterySettings batteryProtection, RoamingSettings roaming, SchedulingSettings scheduling) {
        this.batteryProtection = batteryProtection;
        this.roaming = roaming;
        this.scheduling = scheduling;
    }

    public BatterySettings getBatteryProtection() {
        return batteryProtection;
    }

    public RoamingSettings getRoaming() {
        return roaming;
    }

    public SchedulingSettings getScheduling() {
        return scheduling;
    }
}
