/*
 * Serializable, mutable holder of a service code, idScal and new status.
 */
package com.orange.care.app.data.aster

import java.io.Serializable

data class AsterPostService (
        var serviceCode: String? = null,
        var idScal: String? = null,
        var newStatus: String?=null
) : Serializable
