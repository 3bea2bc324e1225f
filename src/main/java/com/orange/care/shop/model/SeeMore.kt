package com.orange.care.shop.model

import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * Object to store See More data
 */
data class SeeMore(var title: String? = null, var isEnabled : Boolean? = true, var link : Link? = null) : Serializable
