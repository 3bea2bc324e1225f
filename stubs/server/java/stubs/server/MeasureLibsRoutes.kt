/*
 * The back end's network-quality services (part measure-libs): the usages list the app rates (by
 * language, under the private API) and the service statuses near a position, answered from the
 * data file's "networkQuality" key; each status request's position and bearer is kept under
 * networkQuality.asked.
 */
package stubs.server

import com.google.gson.JsonObject
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.obj

private fun networkQuality(call: Call): JsonObject = call.data.obj("networkQuality")!!

internal val MEASURE_LIBS_ROUTES = listOf(
    Route("GET", "/private/api/:locale") { call ->
        val usages = networkQuality(call).obj("usages")!!
        json(usages.obj(call.params.getValue("locale")) ?: usages.obj("default")!!)
    },
    Route("GET", "/private/api/v4/network/servicesStatus") { call ->
        networkQuality(call).getAsJsonArray("asked").add(JsonObject().apply {
            addProperty("lat", call.query("lat")); addProperty("lng", call.query("lng"))
            addProperty("bearer", call.request.getHeader("MR_BEARER"))
        })
        json(networkQuality(call).obj("servicesStatus")!!)
    },
)
