package app.auth.network

import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.NodeList

/**
 * Flattens nodes carrying "name" and "value" attributes into a JSON object.
 */
object XmlToJsonConverter {

    @Synchronized
    @Throws(JSONException::class)
    fun toJson(xml: NodeList): JSONObject {
        val o = JSONObject()

        val l = xml.length
        var i = 0
        // The loop runs from i = 0 to i = l inclusive and exits through the break. item(l) is out
        // of range and returns null, so that last pass is skipped.
        while (l >= 0) {
            val n = xml.item(i)
            if (null != n?.attributes) {
                val key = if (null != n.attributes.getNamedItem("name")) n.attributes.getNamedItem("name").nodeValue else null
                var value: String? = if (null != n.attributes.getNamedItem("value")) n.attributes.getNamedItem("value").nodeValue else null
                // The literal "UNAVAILABLE" is stored as an empty string.
                if ("UNAVAILABLE" == value) {
                    value = ""
                }
                if (null != key) {
                    // A null value removes the key from the JSONObject, and a repeated name keeps
                    // the last value.
                    o.put(key, value)
                }
            }
            if (i == l) break
            i++
        }
        return o
    }
}
