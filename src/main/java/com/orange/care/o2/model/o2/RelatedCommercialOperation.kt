/*
 * Carries one commercial operation tied to an offer, with its dates, modification type, cancelled
 * option and target offer, read by Gson from the JSON keys named in each @SerializedName.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so missing keys leave null values or false "today" flags.
 */
data class RelatedCommercialOperation(

    @SerializedName("commercialOperationType")
    var commercialOperationType: String? = null,

    @SerializedName("estimatedDate")
    var estimatedDate: String? = null,

    @SerializedName("operationDate")
    var operationDate: String? = null,

    @SerializedName("isOperationDateToday")
    var isOperationDateToday: Boolean? = false,

    @SerializedName("isEstimatedDateToday")
    var isEstimatedDateToday: Boolean? = false,

    @SerializedName("modificationType")
    var modificationType: String? = null,

    @SerializedName("cancelledOption")
    var cancelledOption: CancelledOption? = null,

    @SerializedName("targetOffer")
    var targetOffer: TargetOffer? = null

) : Serializable
