/*
 * Serializable holder for an optional section title, null by default.
 */
package com.orange.care.account.ui.confidentiality.data

import java.io.Serializable

data class PermAndroidNetwork(
    val sectionTitle: String? = null
) : Serializable
