/*
 * Stand-in for the home box's local API (the box itself can't be had here): a loopback server
 * answering the box's "ws" calls (one POST, told apart by the body's service and method) that the
 * internet diagnostic (WanKo) makes, from the "autoDiag" data of the box of one contract
 * (home.<cid>.box). The diagnostic checks the box's internet service status: when it is not
 * AVAILABLE the box restores it and reports the fault corrected (exit code 02), else nothing to
 * correct (01). Events wait on the channel they were raised for until read; user input is kept.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.obj
import stubs.server.StandInServer.Companion.str

class BoxStandIn(data: JsonObject = StandInServer.load(), cid: String = "1002") :
    StandInServer(data, listOf(Route("POST", "/ws") { call -> answer(call, call.data.obj("home")!!.obj(cid)!!.obj("box")!!) })) {

    companion object {
        private fun status(value: JsonElement): MockResponse = json(JsonObject().apply { add("status", value) })

        private fun status(build: JsonObject.() -> Unit): MockResponse = status(JsonObject().apply(build))

        private fun fault(code: Int, description: String): MockResponse = json(JsonObject().apply {
            add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("error", code); addProperty("description", description) }) })
        })

        /** One event of the AutoDiag source: a message (ADMessage) or the report (ADReport), as JSON text. */
        private fun event(attribute: String, content: JsonObject) = JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("handler", "AutoDiag")
                add("object", JsonObject().apply {
                    addProperty("reason", attribute)
                    add("attributes", JsonObject().apply { addProperty(attribute, content.toString()) })
                })
            })
        }

        private fun answer(call: Call, box: JsonObject): MockResponse {
            val body = call.body()
            val params = body.obj("parameters") ?: JsonObject()
            val diag = box.obj("autoDiag")!!
            val channels = diag.obj("channels") ?: JsonObject().also { diag.add("channels", it) }
            return when ("${body.str("service")}.${body.str("method")}") {
                "DeviceInfo.get" -> status { addProperty("ProductClass", box.obj("capabilities")?.str("productClass")) }
                "AutoDiag.listDiagnostics" -> status(diag.arr("diagnostics"))
                "AutoDiag.getDiagnosticsState" -> status { addProperty("DiagnosticsState", diag.str("state")) }
                "AutoDiag.cancelDiagnostics" -> {
                    diag.addProperty("state", "Cancel")
                    status(JsonPrimitive(true))
                }
                "AutoDiag.setUserInput" -> {
                    diag.arr("inputs").also { diag.add("inputs", it) }.add(params.str("input"))
                    status(JsonPrimitive(true))
                }
                "eventmanager.open_channel" -> {
                    val id = channels.size() + 1
                    channels.add(id.toString(), JsonArray())
                    status { addProperty("channelid", id) }
                }
                "AutoDiag.executeDiagnostics" -> {
                    val detection = params.str("detection")
                    if (detection == null || diag.arr("diagnostics").none { it.asString == detection }) return fault(13, "no diagnostic $detection")
                    diag.addProperty("state", "Requested")
                    diag.addProperty("executed", detection)
                    val services = box.obj("servicesStatus")!!
                    val down = services.str("internet") != "AVAILABLE"
                    if (down) services.addProperty("internet", "AVAILABLE")
                    val report = JsonObject().apply {
                        addProperty("diagnosticExitCode", diag.str(if (down) "correctedCode" else "noProblemCode"))
                        addProperty("timestamp", System.currentTimeMillis() / 1000)
                        addProperty("wanstatus", "up")
                    }
                    // Every open channel gets the diagnostic's message, then its report.
                    channels.entrySet().forEach { (_, events) ->
                        events.asJsonArray.add(event("ADMessage", diag.obj("checkingMessage")!!))
                        events.asJsonArray.add(event("ADReport", report))
                    }
                    status(JsonPrimitive(true))
                }
                "eventmanager.get_events" -> {
                    val events = channels.get(params.get("channelid")?.asString ?: "")?.asJsonArray
                        ?: return fault(196640, "no channel ${params.get("channelid")}")
                    val next = if (events.size() > 0) events.remove(0) else null
                    if (next?.asJsonObject?.obj("data")?.obj("object")?.str("reason") == "ADReport") diag.addProperty("state", "Complete")
                    status { add("events", JsonArray().apply { next?.let { add(it) } }) }
                }
                else -> fault(404, "no method ${body.str("service")}.${body.str("method")}")
            }
        }
    }
}
