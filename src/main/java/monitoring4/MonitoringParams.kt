/*
 * Optional monitoring settings: a page id and two JSON arrays, all null by default.
 */
package monitoring4

import org.json.JSONArray

data class MonitoringParams(
    val pageId: String? = null,
    val entryPoints: JSONArray? = null,
    val engagementAttributes: JSONArray? = null)
