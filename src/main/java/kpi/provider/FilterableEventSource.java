/*
 * Declares a KPI event source whose filters test events of its event type.
 */
package kpi.provider;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

public interface FilterableEventSource<T extends EQKpiEventInterface>
{
    interface EventFilter<E> {
        boolean matches(E event);
    }
    /**
     * Filters are typed to T, the source's own event type.
     */
    void addFilter(EventFilter<T> filter);
}
