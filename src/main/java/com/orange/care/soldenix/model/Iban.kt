package com.orange.care.soldenix.model

import java.io.Serializable

/**
 * Serializable so it can travel inside a serialized SoldeNixContract.
 */
data class Iban(val token: String?,
        val endingBy: String?,
        val bank: String?,
        val bankCode: String? = "",
        val country: String?
) : Serializable
