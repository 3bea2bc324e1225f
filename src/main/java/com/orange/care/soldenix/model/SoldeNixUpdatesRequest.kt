package com.orange.care.soldenix.model

import java.io.Serializable

/**
 * PaymentMeans Updates request
 */
data class SoldeNixUpdatesRequest(val cid: String?, val type: SoldeNixContract.MeanProcess?, val iban: Iban?, val email: String?): Serializable
