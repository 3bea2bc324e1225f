/*
 * Serializable enum with two values, PARTIAL and TOTAL.
 */
package com.orange.care.portfolio.model

import java.io.Serializable

enum class ContractKoType () : Serializable  {
    PARTIAL,
    TOTAL
}
