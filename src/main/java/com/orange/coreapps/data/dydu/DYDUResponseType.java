/*
 * Lists the three response kinds; each Gson name maps its JSON string to the constant.
 */
package com.orange.coreapps.data.dydu;

import com.google.gson.annotations.SerializedName;

public enum DYDUResponseType {
    @SerializedName("ANSWER")
    ANSWER,
    @SerializedName("QUESTION")
    QUESTION,
    @SerializedName("ERROR")
    ERROR
}
