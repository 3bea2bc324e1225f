package com.v3d.zalveren.internal.kpi.part;

import java.io.Serializable;

/**
 * Seconds of playback spent in each of the six video quality levels (0 lowest to 5 highest).
 */
public class VideoQualityPercentile implements Serializable, EQPercentileInterface {

    private static final long serialVersionUID = 1L;

    public static final int SIZE = 6;

    private final int[] mPercentile = new int[SIZE];

    /**
     * Adds seconds to a quality level; a level out of range is ignored.
     */
    public void addVideoQualityPercentile(int quality, long seconds) {
        if (quality >= 0 && quality < SIZE) {
            mPercentile[quality] += (int) seconds;
        }
    }

    public int[] getPercentile() {
        return mPercentile;
    }

    public Integer getProtoPercentile(int quality) {
        return quality >= 0 && quality < SIZE ? mPercentile[quality] : null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < SIZE; i++) {
            if (i > 0) builder.append(',');
            builder.append(mPercentile[i]);
        }
        return builder.toString();
    }
}
