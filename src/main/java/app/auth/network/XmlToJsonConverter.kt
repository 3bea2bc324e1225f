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
        val json = JSONObject()

        val count = xml.length
        var i = 0
        // The loop runs from i = 0 to i = count inclusive and exits through the break. item(count)
        // is out of range and returns null, so that last pass is skipped.
        while (count >= 0) {
            val node = xml.item(i)
            if (null != node?.attributes) {
                val key = if (null != node.attributes.getNamedItem("name")) node.attributes.getNamedItem("name").nodeValue else null
                var value: String? = if (null != node.attributes.getNamedItem("value")) node.attributes.getNamedItem("value").nodeValue else null
                // The literal "UNAVAILABLE" is stored as an empty string.
                if ("UNAVAILABLE" == value) {
                    value = ""
                }
                if (null != key) {
                    // A null value removes the key from the JSONObject, and a repeated name keeps
                    // the last value.
                    json.put(key, value)
                }
            }
            if (i == count) break
            i++
        }
        return json
    }
}
