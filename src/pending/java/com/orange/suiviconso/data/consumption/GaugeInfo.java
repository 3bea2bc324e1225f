/*
 * Gauge data with a range: it inherits color and percent from Gauge and adds from and to strings,
 * all mapped by Gson from their JSON keys.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// donnée quand les éléments sont affichés avec une jauge
@SuppressWarnings ("WeakerAccess")
public class GaugeInfo extends Gauge implements Serializable {
    // Hides the constant of the same name in Gauge, so each class in the chain is versioned
    // separately for Java serialization.
    private static final long serialVersionUID = 0L;

    @SerializedName ("from")
    private String mFrom;

    @SerializedName ("to")
    private String mTo;

    //*****************************************************************************************************************
    // GETTERS
    //*****************************************************************************************************************
    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setTo(String to) {
        mTo = to;
    }
}
