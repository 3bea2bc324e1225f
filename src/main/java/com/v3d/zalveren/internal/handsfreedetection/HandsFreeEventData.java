package com.v3d.zalveren.internal.handsfreedetection;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

/**
 * Interface of the hands-free event data.
 */
public interface HandsFreeEventData extends EQKpiEventInterface {
}
