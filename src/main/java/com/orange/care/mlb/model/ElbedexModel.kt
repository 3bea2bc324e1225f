/*
 * Mutable record of a name, an image number, optional link and type.
 */
package com.orange.care.mlb.model

import com.orange.care.core.model.link.Link

data class ElbedexModel(
        var name: String,
        var image: Int,
        var link: Link?,
        var type: ElbedexType? = null
)
