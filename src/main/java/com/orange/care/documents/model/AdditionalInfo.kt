/*
 * Holds extra document details read by Gson: a MOB-contract flag, a pricing-sheet link and
 * transport-voucher links.
 */
package com.orange.care.documents.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

/**
 * Only pricingSheet has no default value.
 */
data class AdditionalInfo(

    @SerializedName("hasMOBContract")
    val hasMOBContract: Boolean? = false,

    @SerializedName("pricingSheet")
    val pricingSheet: Link?,

    @SerializedName("transportVoucher")
    val transportVoucher: AdditionalInfosTransportVoucher? = null


)
