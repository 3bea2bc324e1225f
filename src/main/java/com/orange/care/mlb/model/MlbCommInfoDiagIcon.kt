/*
 * Optional icon number with a colorize flag that defaults to true.
 */
package com.orange.care.mlb.model

data class MlbCommInfoDiagIcon(
        val iconRes: Int? = null,
        val iconColorized: Boolean = true
)
