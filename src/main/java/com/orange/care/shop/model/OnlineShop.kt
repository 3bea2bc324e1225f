/*
 * Serializable shop section with a title, enabled flag defaulting true, and subsections.
 */
package com.orange.care.shop.model

import java.io.Serializable

data class OnlineShop(var title: String? = null,
                      var isEnabled: Boolean? = true,
                      var subsections: List<Subsection>? = null) : Serializable
