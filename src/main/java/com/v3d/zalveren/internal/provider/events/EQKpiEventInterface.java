package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.external.manager.result.data.EQEventData;

/**
 * Used when an KPI is update.
 */
public interface EQKpiEventInterface extends EQEventData {

    /**
     * May throw UnsupportedOperationException or return null depending on the event.
     */
    String formatString();

    int getIntValue();
    
}
