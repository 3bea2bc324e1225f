/*
 * Stand-in for the measurement engine's server (its web services under <server>/ws/6/, which can't
 * be had here): a plain loopback server that keeps what the engine sends (KPIs, coupons, tickets,
 * messages, traces, IP checks) in the data file's "measurement" key and answers the configuration
 * fetch with the configuration stored there, written as the XML the engine reads
 * (<response><configuration>...</configuration></response>). The licence (customer registration)
 * always refuses: there is no key for this machine.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandInServer.Companion.obj

class MeasurementStandIn(data: JsonObject) : StandInServer(data, ROUTES) {

    companion object {
        private const val WS = "/ws/6/"

        /** Services that only receive: what is sent is kept under measurement.received.<service>. */
        private val RECEIVING = listOf("kpi", "coupon", "ticket", "message", "ip", "trace")

        val ROUTES: List<Route> = listOf(
            Route("POST", WS + "customer") { refuseLicence(it) },
            Route("GET", WS + "customer") { refuseLicence(it) },
            Route("POST", WS + "configuration") { call ->
                keep(call, "configuration")
                val configuration = measurement(call.data).obj("configuration")
                    ?: return@Route error(404, "no configuration in the data")
                MockResponse().setResponseCode(200).setHeader("Content-Type", "text/xml; charset=utf-8")
                    .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + xml("configuration", configuration) + "</response>")
            },
        ) + RECEIVING.map { service ->
            Route("POST", WS + service) { call -> keep(call, service); noContentOk() }
        }

        private fun refuseLicence(call: Call): MockResponse {
            keep(call, "customer")
            return error(403, "no licence for this application")
        }

        private fun noContentOk(): MockResponse = MockResponse().setResponseCode(200).setBody("")

        private fun measurement(data: JsonObject): JsonObject =
            data.obj("measurement") ?: JsonObject().also { data.add("measurement", it) }

        /** Keeps the form fields (or, for a multipart upload, its size and type) of one request. */
        private fun keep(call: Call, service: String) {
            val received = measurement(call.data).obj("received") ?: JsonObject().also { measurement(call.data).add("received", it) }
            val list = received.get(service)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { received.add(service, it) }
            val entry = JsonObject()
            val type = call.request.getHeader("Content-Type").orEmpty()
            if (type.startsWith("application/x-www-form-urlencoded")) {
                call.form.forEach { (k, v) -> entry.addProperty(k, v) }
            } else {
                entry.addProperty("contentType", type)
                entry.addProperty("size", call.request.bodySize)
            }
            list.add(entry)
        }

        private fun xml(name: String, value: JsonElement): String = when {
            value.isJsonObject -> "<$name>" + value.asJsonObject.entrySet().joinToString("") { (k, v) -> xml(k, v) } + "</$name>"
            value.isJsonArray -> value.asJsonArray.joinToString("") { xml(name, it) }
            value.isJsonNull -> "<$name/>"
            else -> "<$name>" + escape(value.asString) + "</$name>"
        }

        private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    }
}
