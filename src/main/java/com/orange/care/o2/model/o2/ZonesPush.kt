/*
 * Describes one push's text, action link, image and flags, each nullable and null by default.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * Data-class equality compares all ten fields, so equal ids alone do not make two pushes equal.
 */
data class ZonesPush(
    var id: String? = null,
    var googleAnalyticsLabel: String? = null,
    var label: String? = null,
    var description: String? = null,
    var type: String? = null,
    var actionLabel: String? = null,
    val actionLink: Link? = null,
    val image: String? = null,
    val toBeColorized: Boolean? = null,
    var isOfferPush: Boolean? = null
) : Serializable
