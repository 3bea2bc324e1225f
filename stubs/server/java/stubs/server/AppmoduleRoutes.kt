/*
 * The back-end stand-in's calls of the app module: the usage statistics the app's StatManager
 * posts, kept in the data under "appmodule"/"stats" as they were sent.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.noContent

internal val APPMODULE_ROUTES = listOf(
    Route("POST", "statbi/api/v2/statProcess") { call ->
        val module = call.data.getAsJsonObject("appmodule") ?: JsonObject().also { call.data.add("appmodule", it) }
        val stats = module.arr("stats").also { module.add("stats", it) }
        stats.add(JsonParser.parseString(call.request.body.clone().readUtf8()))
        noContent() },
)
