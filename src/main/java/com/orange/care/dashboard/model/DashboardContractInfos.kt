/*
 * Serializable contract display details, all optional; only publicLineNumber is mutable, so it can
 * be set after construction.
 */
package com.orange.care.dashboard.model

import java.io.Serializable

data class DashboardContractInfos (

        val  offerName : String? = null,

        var publicLineNumber: String? = null,

        val city: String? = null,

        val holderNameInfo: String? = null

): Serializable
