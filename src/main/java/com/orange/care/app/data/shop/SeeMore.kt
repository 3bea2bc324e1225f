/*
 * Titled link entry, enabled by default, that can be passed as Serializable.
 */
package com.orange.care.app.data.shop

import com.orange.care.core.common.data.link.Link
import java.io.Serializable

data class SeeMore(
    var title: String? = null,
    var isEnabled: Boolean = true,
    var link: Link? = null
) : Serializable
