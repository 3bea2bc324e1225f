/*
 * Serializable holder for an optional next page index, null by default.
 */
package com.orange.care.conso.model.useractivity

import java.io.Serializable

data class PageNavigator(val nextPage: Int? = null) : Serializable
