/*
 * Holds an optional title, action and link; all may stay null.
 */
package com.orange.care.compref.model

import com.orange.care.core.model.link.Link

data class CommonMessageView(
    var title: String? = null,
    var action: String? = null,
    var link: Link? = null
)
