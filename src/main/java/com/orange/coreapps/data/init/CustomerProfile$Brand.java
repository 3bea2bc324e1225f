/*
 * Gson maps the two lowercase JSON brand strings onto these constants.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

public enum CustomerProfile$Brand {

    @SerializedName("orange")
    ORANGE,

    @SerializedName("sosh")
    SOSH
}
