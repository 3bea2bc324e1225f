/*
 * Abstract base that pairs one EQKpiEvents value with a set of them and leaves describe, which
 * turns event arguments into text, to subclasses.
 */
package app.events2;

import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

public abstract class EventConfiguration {


    public final EQKpiEvents event;
    public final HashSet<EQKpiEvents> events;

    public EventConfiguration(final EQKpiEvents event, final HashSet<EQKpiEvents> events) {

        this.event = event;
        this.events = events;
    }

    public abstract String describe(final EQKpiEventInterface eventArgs);

    public EQKpiEvents getEvent() {
        return event;
    }

    /**
     * Returns the same HashSet instance given to the constructor, so changes made through it are
     * seen by every holder of this configuration.
     */
    public HashSet<EQKpiEvents> getEvents() { return events;}
}
