/*
 * Gson maps the lowercase JSON values mono and multi onto these constants.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

public enum CustomerProfile$Contract {

    @SerializedName("mono")
    MONO,

    @SerializedName("multi")
    MULTI
}
