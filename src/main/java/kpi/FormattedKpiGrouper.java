package kpi;

import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

import app.events2.EventConfiguration;

/**
 * Event configuration that records an event's value as the event formats it.
 */
public class FormattedKpiGrouper extends EventConfiguration {

    public FormattedKpiGrouper(EQKpiEvents event, HashSet<EQKpiEvents> events) {
        super(event, events);
    }

    /**
     * @return the event's own text form, or null without an event
     */
    @Override
    public String describe(EQKpiEventInterface eventArgs) {
        return eventArgs != null ? eventArgs.formatString() : null;
    }
}
