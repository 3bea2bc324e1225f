/*
 * Immutable holder of one ticket configuration with its index, enabled flag and roaming mode, used
 * as a MonitorState. It offers two comparisons: matches looks only at index and ticket
 * configuration, while equals and hashCode also compare the flag and the roaming mode. Two
 * settings can therefore match without being equal.
 */
package config2;

import com.v3d.android.library.ticket.configuration.TicketConfiguration;
import com.v3d.zalveren.external.manager.RoamingMode;

import vallelix.config.state.MonitorState;

/**
 * Class used to store ticket related configuration
 */
public class TicketSettings implements MonitorState {

    /** Ticket parameters */
    public final TicketConfiguration ticketConfiguration;

    /** Index */
    public final int index;

    /** Enabled flag */
    public final boolean enabled;

    /** Roaming mode */
    public final RoamingMode roamingMode;

    /**
     * Stores the arguments as given with no null checks; ticketConfiguration must be non-null for
     * matches, equals and hashCode to work.
     */
    public TicketSettings(
            TicketConfiguration pTicketConfiguration,
            int pIndex,
            boolean activated,
            RoamingMode pRoamingMode) {
        super();
        ticketConfiguration = pTicketConfiguration;
        index = pIndex;
        enabled = activated;
        roamingMode = pRoamingMode;
    }

    /**
     * instanceof rejects null and other types, so those return false, while a subclass instance
     * with the same index and configuration still matches.
     */
    @Override
    public boolean matches(MonitorState other) {
        return other instanceof TicketSettings
                && ((TicketSettings) other).getIndex() == index
                && ((TicketSettings) other).getTicketConfiguration().equals(ticketConfiguration);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class comparison rather than instanceof, so a subclass instance is never equal to
        // a TicketSettings even with identical fields.
        Class type1 = o.getClass();
        Class type2 = TicketSettings.class;
        if (type2 != type1) return false;
        TicketSettings settings = (TicketSettings) o;
        if (index != settings.index) return false;
        if (enabled != settings.enabled) return false;
        if (!ticketConfiguration.equals(settings.ticketConfiguration)) return false;
        // Roaming modes are compared with !=, so two null modes count as equal.
        if (roamingMode != settings.roamingMode) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields equals uses with multiplier 31, mapping enabled to 1 or 0 and
        // a null roaming mode to 0, so equal settings hash alike.
        int result = ticketConfiguration.hashCode();
        result = 31 * result + index;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (roamingMode != null ? roamingMode.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isEnabled() {
        // Always true for the MonitorState contract; the stored flag is exposed by isActivated
        // instead.
        return true;
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return the roamingMode
     */
    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    /**
     * @return true if enabled
     */
    public boolean isActivated() {
        return enabled;
    }

    /**
     * @return the ticketConfiguration
     */
    public TicketConfiguration getTicketConfiguration() {
        return ticketConfiguration;
    }
}
