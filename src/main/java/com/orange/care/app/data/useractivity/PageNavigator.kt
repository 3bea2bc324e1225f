/*
 * Serializable holder for an optional next page number, null by default.
 */
package com.orange.care.app.data.useractivity

import java.io.Serializable

data class PageNavigator(
        val nextPage: Int? = null
): Serializable
