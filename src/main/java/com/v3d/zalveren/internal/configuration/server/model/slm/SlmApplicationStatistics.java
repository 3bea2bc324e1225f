/*
 * Adds application statistics settings to the shared Slm fields, holding a parameters object and a
 * services object read from two JSON keys, each with a getter and setter.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;

//  ---------------- Application Statistics SLM ---------------------------
public class SlmApplicationStatistics extends Slm {

    /**
     * No initializer, so this stays null when the key is absent and callers of the getter must
     * handle null.
     */
    @Expose
    @SerializedName("application_statistics_parameters")
    private ApplicationStatisticsParameters applicationStatisticsParameters;

    /**
     * Same as the parameters field: null unless the JSON key is present or the setter is called.
     */
    @Expose
    @SerializedName("application_statistics_services")
    private ApplicationStatisticsServices applicationStatisticsServices;


    public ApplicationStatisticsParameters getApplicationStatisticsParameters() {
        return applicationStatisticsParameters;
    }

    public ApplicationStatisticsServices getApplicationStatisticsServices() {
        return applicationStatisticsServices;
    }

    public void setApplicationStatisticsParameters(ApplicationStatisticsParameters applicationStatisticsParameters) {
        this.applicationStatisticsParameters=applicationStatisticsParameters;
    }

    public void setApplicationStatisticsServices(ApplicationStatisticsServices applicationStatisticsServices) {
        this.applicationStatisticsServices=applicationStatisticsServices;
    }

}
