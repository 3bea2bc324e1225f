/*
 * Serializable group of Items; id, title and enabled flag (default true) are read-only, items
 * reassignable.
 */
package com.orange.care.shop.model

import com.orange.care.summary.model.Item
import java.io.Serializable

data class Subsection(val id: String? = null,
                      val title: String? = null,
                      val isEnabled: Boolean? = true,
                      var items : List<Item>? = null) : Serializable
