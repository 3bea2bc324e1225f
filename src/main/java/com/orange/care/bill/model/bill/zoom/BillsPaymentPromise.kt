/*
 * Holds the promise, rdv and payment link blocks that Gson reads from the annotated keys; each one
 * stays null when its key is missing.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class BillsPaymentPromise(
    @SerializedName("promise")
    val promise:BillsPromise? = null,
    @SerializedName("rdv")
    val rdv:BillsPromiseRdv? = null,
    @SerializedName("linkPayment")
    val linkPayment: Link? = null
) : Serializable
