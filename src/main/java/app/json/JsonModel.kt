/*
 * Wraps a JSONObject as a BaseModel whose accept does nothing and whose description and string
 * form are empty.
 */
package app.json

import listeners.ModelVisitor
import org.json.JSONObject

class JsonModel(
        val jsonObject: JSONObject
        ) : BaseModel(jsonObject) {

    override fun accept(visitor: ModelVisitor?) {}
    override fun describe(): String { return "" }
    override fun toString(): String { return "" }
}
