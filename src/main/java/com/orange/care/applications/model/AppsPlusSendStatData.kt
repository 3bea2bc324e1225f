/*
 * Stat payload stamped with its UTC creation time; datetime stays out of equals.
 */
package com.orange.care.applications.model

import java.util.Date

data class AppsPlusSendStatData(val marker: String? = null, val mid: String? = null) {

    val datetime = rfc3339.format(Date())

}
