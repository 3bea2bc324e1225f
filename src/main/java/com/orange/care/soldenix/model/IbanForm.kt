/*
 * Serializable holder for a single, nullable transaction URL string.
 */
package com.orange.care.soldenix.model

import java.io.Serializable

data class IbanForm(val transactionUrl: String?) : Serializable
