/*
 * Turns a filter result's rejected reason into an English message, reading extra detail from the
 * given network state for some reasons. Every case returns directly, so a reason with no case
 * falls out of the switch to a generic text.
 */
package app.doctor.policy;

import app.datasaver.DataSaverMonitor;
import network.filter.FilterResult;
import network.filter.NetworkState;

import java.util.Locale;

/** A utility class to create human messages for rejected reasons */
public class ReasonMessageFormatter
{
    /**
     * Describe a rejected reason
     *
     * @param result the filter result
     * @param state  the network state
     *
     * @return the human description of the result
     */
    public String describe(FilterResult result, NetworkState state)
    {
        // A null reason here would throw a NullPointerException. The state is read only by the
        // cases that add a detail.
        switch (result.getReason())
        {
            case NETWORK_NO_SIM_AVAILABLE:
                // Locale.ENGLISH keeps these messages the same whatever the device locale is.
                return String.format(Locale.ENGLISH, "No SIM available (%s)", state.getSimStatus());
            case NETWORK_NO_COVERAGE:
                return String.format(Locale.ENGLISH, "No network available (%s)", state.getNetworkStatus());
            case NETWORK_AIRPLANE_MODE:
                return "Airplane enabled";

            case DATA_NOT_AVAILABLE:
                return String.format(Locale.ENGLISH, "No data available (%s)", state.getDataStatus());
            case DATA_DISABLED_BY_USER:
                return "Data disabled by user";
            case DATA_NOT_AVAILABLE_FROM_DETAILED:
                // The -d suffix tells this message apart from the DATA_NOT_AVAILABLE text, since
                // both begin with "No data available".
                return String.format(Locale.ENGLISH, "No data available (%s-d)", state.getDetailedState());
            case DATA_DISABLED_BY_DATA_SAVER:
                // The state's level goes through DataSaverMonitor to get a readable restriction
                // status.
                return String.format(Locale.ENGLISH, "Active Network access restricted by data saver: %s", DataSaverMonitor.describeRestrictBackgroundStatus(state.getLevel()));
            case DATA_DISABLED_BY_DOZE_MODE:
                return String.format(Locale.ENGLISH, "Active Network access is restricted: %s", state.getDetailedState());

            case ROAMING_MODE_ENABLED:
                return "Roaming protection is enabled";
            case SCREEN_IS_TURNED_ON:
                return "User currently use this device (screen is turn on)";
            case WIFI_MODE_ENABLED:
                return "WiFi Mode is enabled";
            case FILTERS_CONDITIONS_NOT_MET:
                return String.format(Locale.ENGLISH, "Filters conditions not met (%s)", state.getTechnologyKpi());
            case OUTSIDE_ACTIVE_PERIOD:
                return "Trigger happened outside an active test period";

            case NO_EVENT_RECEIVED:
                return "No event received during the allotted time";
            case CANCELED:
                return "Test has been canceled";
        }

        // Reached only for a reason that has no case above.
        return "Unknown reason";
    }
}
