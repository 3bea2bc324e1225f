/*
 * A serializable list of contracts that counts as cacheable only when it holds at least one entry.
 */
package com.orange.care.soldenix.model

import java.io.Serializable

class PaymentMeansResponse : ArrayList<SoldeNixContract>(), Serializable {

    /**
     * This is false for an empty list and true otherwise.
     */
    val isValidForCache: Boolean
        get() = isNotEmpty()
}
