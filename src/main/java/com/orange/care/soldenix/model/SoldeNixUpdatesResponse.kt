package com.orange.care.soldenix.model

import com.orange.care.core.model.Survey

import java.io.Serializable

/**
 * PaymentMeans updates response.
 */
data class SoldeNixUpdatesResponse(val cid: String?, val type: SoldeNixContract.MeanType?,
                                      val iban: Iban?, val lastUpdated: String?, val email: String?,
                                      val emailAccountUpdated: Boolean?,
                                      val push: Survey?): Serializable
