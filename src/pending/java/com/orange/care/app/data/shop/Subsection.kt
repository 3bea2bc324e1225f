/*
 * Shop subsection holding an id, a title and a nullable item list; it is enabled unless set
 * otherwise.
 */
package com.orange.care.app.data.shop

import com.orange.care.app.data.summary.Item

import java.io.Serializable

data class Subsection(
        val id: String? = null,
        val title: String? = null,
        val isEnabled: Boolean = true,
        var items: List<Item>? = null
) : Serializable
