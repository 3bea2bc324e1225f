/*
 * Stand-in for a home gateway's JSON API (the gateway itself can't be had here): a MockWebServer on
 * loopback answering the /api/v1 endpoints the gateway library reads, from gateway-stand-in.json.
 * The CPU counters advance by "cpuStep" on each read, so two fetches give a CPU load; hosts are
 * served as stored; the graphs are built from the samples (one point per minute).
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.obj

class GatewayStandIn(data: JsonObject = StandInServer.load("gateway-stand-in.json")) : StandInServer(data, ROUTES) {

    companion object {
        private fun wrap(name: String, content: JsonElement): JsonArray =
            JsonArray().apply { add(JsonObject().apply { add(name, content) }) }

        private fun nest(vararg names: String, content: JsonElement): JsonObject {
            var result: JsonElement = content
            for (name in names.reversed()) result = JsonObject().apply { add(name, result) }
            return result as JsonObject
        }

        private fun cpu(data: JsonObject): JsonObject {
            val cpu = data.obj("cpu")!!
            val step = data.obj("cpuStep")!!
            for (key in step.keySet()) cpu.addProperty(key, cpu.get(key).asLong + step.get(key).asLong)
            return nest("cpu", "time", content = cpu.deepCopy())
        }

        private fun graph(graph: JsonObject): JsonObject {
            val rate = graph.get("rate").asLong
            val points = JsonArray()
            graph.getAsJsonArray("samples").forEachIndexed { i, sample ->
                points.add(JsonArray().apply { add(i * rate); add(sample) })
            }
            return JsonObject().apply {
                add("type", graph.get("type")); addProperty("rate", rate)
                addProperty("last", points.size()); add("data", points)
            }
        }

        val ROUTES = listOf(
            Route("GET", "/api/v1/device") { json(wrap("device", it.data.obj("device")!!)) },
            Route("GET", "/api/v1/device/cpu") { json(wrap("device", cpu(it.data))) },
            Route("GET", "/api/v1/device/mem") { json(wrap("device", JsonObject().apply { add("mem", it.data.obj("mem")) })) },
            Route("GET", "/api/v1/wan/ip/stats") { json(wrap("wan", nest("ip", "stats", content = it.data.obj("wanIpStats")!!))) },
            Route("GET", "/api/v1/wan/xdsl/stats") { json(wrap("wan", nest("xdsl", "stats", content = it.data.obj("xdslStats")!!))) },
            Route("GET", "/api/v1/wan/xdsl") { json(wrap("wan", nest("xdsl", content = it.data.obj("xdsl")!!))) },
            Route("GET", "/api/v1/wan/ip") { json(wrap("wan", it.data.obj("wanIp")!!)) },
            Route("GET", "/api/v1/dns/stats") { json(wrap("dns", it.data.obj("dnsStats")!!)) },
            Route("GET", "/api/v1/hosts") { json(wrap("hosts", JsonObject().apply { add("list", it.data.getAsJsonArray("hosts")) })) },
            Route("GET", "/api/v1/graphs/wan/downstream/hour") { json(graph(it.data.obj("downstream")!!)) },
            Route("GET", "/api/v1/graphs/wan/upstream/hour") { json(graph(it.data.obj("upstream")!!)) },
        )
    }
}
