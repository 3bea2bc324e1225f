/*
 * Builds one UI element object from a JSON description, picking the class by the object's "type"
 * string, and checks whether a vertical or horizontal container has no children. Both methods
 * catch JSONException, log it and return false or null instead of throwing.
 */
package action.parser

import app.action.TooltipAction
import app.structuredcontent.ElementLogger
import elements.ButtonElement
import elements.ImageElement
import elements.MapElement
import elements.TextElement
import layout.PaddedContainer
import layout.QuickReplies
import layout.Row
import org.json.JSONException
import org.json.JSONObject

class ElementFactory {
    companion object {

        fun isEmptyContainer(jsonObject: JSONObject?): Boolean {
            return try {
                val type = jsonObject?.getString("type")
                // A null jsonObject gives a null type, so the !! runs only after a container type
                // matched. A container without an "elements" array throws and ends in the catch,
                // which returns false.
                if (("vertical" == type || "horizontal" == type) && jsonObject!!.getJSONArray("elements").length() == 0) {
                    return true
                }
                false
            } catch (e: JSONException) {
                ElementLogger.instance.error("ElementParser", "parse: Error parsing json. Either missing mandatory element or incorrect json. jsonObject: $e")
                false
            }
        }

        fun createElement(
                jsonObject: JSONObject?
        ): TooltipAction? {
            return try {
                // "horizontal" and "vertical" both build a Row. An unknown type or a null
                // jsonObject reaches else and yields null.
                when (jsonObject?.getString("type")) {
                    "text" -> TextElement(jsonObject!!)
                    "image" -> ImageElement(jsonObject!!)
                    "map" -> MapElement(jsonObject!!)
                    "button" -> ButtonElement(jsonObject!!)
                    "quickReplies" -> QuickReplies(jsonObject!!)
                    "carousel" -> PaddedContainer(jsonObject!!)
                    "horizontal" -> Row(jsonObject!!)
                    "vertical" -> Row(jsonObject!!)
                    else -> null
                }
            } catch (e: JSONException) {
                ElementLogger.instance.error("ElementParser", "parse: Error parsing json. Either missing mandatory element or incorrect json. jsonObject: $e")
                null
            }
        }
    }
}
