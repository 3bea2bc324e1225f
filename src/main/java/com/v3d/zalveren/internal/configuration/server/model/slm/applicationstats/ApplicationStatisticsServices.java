/*
 * Groups three sub-objects for throughput, usage and volume, each read from its own
 * "application_statistics_" JSON key. None of the fields has an initializer, so a key absent from
 * the JSON leaves that getter returning null. The setters assign references directly, so an
 * instance filled from another shares the same sub-objects, and an edit through either is seen by
 * both.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatisticsServices {


    @SerializedName("application_statistics_throughput")
    @Expose
    private ApplicationStatisticsThroughput applicationStatisticsThroughput;

    @SerializedName("application_statistics_usage")
    @Expose
    private ApplicationStatisticsUsage applicationStatisticsUsage;


    @SerializedName("application_statistics_volume")
    @Expose
    private ApplicationStatisticsVolume applicationStatisticsVolume;

    public ApplicationStatisticsThroughput getApplicationStatisticsThroughput() {
        return applicationStatisticsThroughput;
    }

    public ApplicationStatisticsUsage getApplicationStatisticsUsage() {
        return applicationStatisticsUsage;
    }

    public ApplicationStatisticsVolume getApplicationStatisticsVolume() {
        return applicationStatisticsVolume;
    }

    //************** copy facilities ************

    public void setApplicationStatisticsThroughput(ApplicationStatisticsThroughput applicationStatisticsThroughput) {
        // Assigns the reference without copying it; the getters also hand out that same reference.
        this.applicationStatisticsThroughput = applicationStatisticsThroughput;
    }

    public void setApplicationStatisticsUsage(ApplicationStatisticsUsage applicationStatisticsUsage) {
        this.applicationStatisticsUsage = applicationStatisticsUsage;
    }

    public void setApplicationStatisticsVolume(ApplicationStatisticsVolume applicationStatisticsVolume) {
        this.applicationStatisticsVolume = applicationStatisticsVolume;
    }
}
