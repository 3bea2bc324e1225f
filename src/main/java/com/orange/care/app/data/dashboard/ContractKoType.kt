/*
 * Serializable two-value enum setting a PARTIAL contract state apart from a TOTAL one.
 */
package com.orange.care.app.data.dashboard

import java.io.Serializable

enum class ContractKoType : Serializable {
    PARTIAL,
    TOTAL
}
