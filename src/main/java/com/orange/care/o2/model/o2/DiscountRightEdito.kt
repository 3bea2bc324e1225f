/*
 * Holds three non-null editorial texts: title, hook description and subtitle.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

data class DiscountRightEdito(
        val title: String,
        val hookDescription: String,
        val subtitle: String) : Serializable
