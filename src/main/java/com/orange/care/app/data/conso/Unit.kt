/*
 * Gson enum of the unit kinds a consumption value can be measured in.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

enum class Unit {
        @SerializedName("CURRENCY")
        CURRENCY,
        @SerializedName("TIME")
        TIME,
        /**
         * Each serialized name repeats its constant as written, and Gson yields null for any
         * unlisted value.
         */
        @SerializedName("VOLUM")
        VOLUM,
        @SerializedName("SMS")
        SMS,
        @SerializedName("MMS")
        MMS
}
