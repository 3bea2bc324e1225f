/*
 * Builds a one-element list of volume entries for a subscriber, filled with the device-wide
 * received and transmitted byte totals from TrafficStats.
 */
package com.v3d.zalveren.internal.provider.impl.applications.volume.source.parser.api;

import android.net.TrafficStats;

import com.monitor.core.internal.provider.impl.applications.volume.source.parser.api.TrafficStatParser;
import com.monitor.core.internal.provider.impl.applications.volume.source.parser.model.VolumeEntry;

import java.util.ArrayList;

/**
 * List holding a single entry with the total traffic read from the TrafficStats API.
 */
public class TrafficStatParser$1 extends ArrayList<VolumeEntry> {

    public final String val$pSubscriberId;

    public final long val$pCurrentTimestampInMillis;

    public TrafficStatParser$1(TrafficStatParser parser, String subscriberId, long currentTimestampInMillis) {
        super();
        val$pSubscriberId = subscriberId;
        val$pCurrentTimestampInMillis = currentTimestampInMillis;
        // The totals are read once, here in the constructor, so the list never updates afterwards.
        // On devices where these totals are not supported, TrafficStats returns -1, and that value
        // goes into the entry unchanged.
        add(new VolumeEntry(val$pSubscriberId,
                0L,
                val$pCurrentTimestampInMillis,
                -1,
                -1, -1,
                TrafficStats.getTotalRxBytes(),
                TrafficStats.getTotalTxBytes()
        ));
    }
}
