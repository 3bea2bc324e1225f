package app.kpi.filter;

import app.kernel.KernelTag;

import com.v3d.zalveren.internal.provider.impl.locationservice.activity.ActivityKpiProvider;
import com.v3d.zalveren.internal.provider.impl.sim.SimKpiProvider;

import app.gps.GpsLocationProvider;

import radio2.LorviNexProvider;

import device2.DeviceKpiProvider;

import app.gps3.GpsKpiProvider;

import battery.BatteryKpiProvider;

import net.zennora.WifiKpiProvider;

import app.gps3.NetworkProvider;

import app.gps3.ScreenProvider;

import kpi.provider.KpiProvider;

/**
 * Model to determine if the provider can be used.
 */
public class KpiProviderFilter implements KernelTag {

    public final int mode;

    public KpiProviderFilter(final int mode) {
        this.mode = mode;
    }

    /**
     * Check if the given provider is allowed on the current kernel mode.
     * Mode -1 allows every provider, mode 1003 only the listed ones.
     */
    public boolean isProviderAllowed(final Class<? extends KpiProvider> providerClass) {

        // Mode -1 has no restriction; a mode other than -1 or 1003 (1001 included) allows nothing.
        if (mode == -1) {
            return true;
        } else if (mode == 1003) {

            final String className = providerClass.getName();

            // Classes are compared by name, so a subclass of a listed provider is not allowed
            // unless it is listed itself.
            if (LorviNexProvider.class.getName().equals(className)
                    || WifiKpiProvider.class.getName().equals(className)
                    || NetworkProvider.class.getName().equals(className)
                    || BatteryKpiProvider.class.getName().equals(className)
                    || DeviceKpiProvider.class.getName().equals(className)
                    || SimKpiProvider.class.getName().equals(className)
                    || ScreenProvider.class.getName().equals(className)
                    || com.v3d.zalveren.internal.provider.impl.connection.ConnectionProvider.class.getName().equals(className)
                    || ActivityKpiProvider.class.getName().equals(className)
                    || GpsLocationProvider.class.getName().equals(className)
                    || GpsKpiProvider.class.getName().equals(className)
            ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check if the given manager is allowed on the current kernel mode.
     * Mode -1 allows every manager, mode 1003 only the listed ones.
     */
    public boolean isManagerAllowed(final String managerName) {
        if (mode == -1) {
            return true;
        } else if (mode == 1003) {
            // Manager names must match exactly, including case.
            return "debug_manager".equals(managerName)
                    || "spooler_manager".equals(managerName)
                    || "comlink_manager".equals(managerName)
                    || "ticket_manager".equals(managerName)
                    || "update_configuration_manager".equals(managerName);
        }

        return false;
    }

    /**
     * @return true if the mode is 1001
     */
    public boolean isMinimalMode() {
        // Minimal mode (1001) is not in isModeSupported, and the isXAllowed checks reject
        // everything in it.
        return mode == 1001;
    }

    /**
     * Only -1 and 1003 count as supported, the same two modes for which the allow checks can
     * return true.
     */
    public boolean isModeSupported() {
        switch (mode) {
            case -1:
            case 1003:
                return true;
        }
        return false;
    }

    /**
     * @return true if the mode is set to -1 => all kpi providers are allowed
     */
    public boolean isUnrestricted() {
        return mode == -1;
    }
}
