/*
 * Wraps the roaming setting of the data-collect JSON block as a RoamingMode enum, which stays OFF
 * when the key is absent.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.external.manager.RoamingMode;

/**
 *
 * Description des différents paramètres de collecte de données
 */
public class DataCollect {

    @Expose
    @SerializedName("roaming")
    private RoamingMode mRoamingMode = RoamingMode.OFF;

    public RoamingMode getRoamingMode() {
        return mRoamingMode;
    }
}
