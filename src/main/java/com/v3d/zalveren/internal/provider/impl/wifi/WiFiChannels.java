package com.v3d.zalveren.internal.provider.impl.wifi;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Wi-Fi channel numbers used by the access point analysis.
 */
public final class WiFiChannels {

    /** The 2.4 GHz channels. */
    public static final Set<Integer> channels = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14)));

    /** The 5 GHz channels considered when no channel list is configured. */
    public static final Set<Integer> DEFAULT_CHANNELS = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140, 144,
            149, 153, 157, 161, 165)));

    /** Every channel on which another access point can interfere, in both bands. */
    public static final Set<Integer> INTERFERENCE_CHANNELS;

    static {
        Set<Integer> all = new LinkedHashSet<>(channels);
        all.addAll(DEFAULT_CHANNELS);
        INTERFERENCE_CHANNELS = Collections.unmodifiableSet(all);
    }

    private WiFiChannels() {
    }
}
