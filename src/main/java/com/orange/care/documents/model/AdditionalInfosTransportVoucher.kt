/*
 * Maps four upper-case JSON keys to nullable Link fields for transport vouchers.
 */
package com.orange.care.documents.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

/**
 * No field has a default, so Kotlin callers must pass all four.
 */
data class AdditionalInfosTransportVoucher(

    @SerializedName("BT_RESTIT_MAT")
    val btRestitMat: Link?,

    @SerializedName("BT_RESTIT_AB_PRET")
    val btRestitAbPret: Link?,

    @SerializedName("BT_REPARATION")
    val btReparation: Link?,

    @SerializedName("BT_RESTIT_PRET")
    val btRestitPret: Link?
)
