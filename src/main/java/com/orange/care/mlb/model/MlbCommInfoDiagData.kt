/*
 * Serializable pairing of an optional title with an optional icon list.
 */
package com.orange.care.mlb.model

import java.io.Serializable

data class MlbCommInfoDiagData(
    val icons: List<MlbCommInfoDiagIcon>? = null,
    val title: String? = null
) : Serializable
