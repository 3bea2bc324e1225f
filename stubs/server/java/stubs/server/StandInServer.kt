/*
 * Stand-in servers for the runs and tests on this machine (the operator's back end and sign-in
 * service can't be had here): a MockWebServer on loopback that answers each request from one table
 * of routes, reading and writing the data of a small JSON file loaded from the test class path.
 * JSON in, JSON (or the sign-in service's XML) out: no app classes are used.
 */
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder

/** One route: a method, a path whose `:name` segments match any value, and the answer. */
class Route(val method: String, val path: String, val answer: (Call) -> MockResponse)

/** A request as a route sees it: path and query parameters, form fields, cookies, the data. */
class Call(val request: RecordedRequest, val params: Map<String, String>, val data: JsonObject) {

    fun query(name: String): String? = request.requestUrl?.queryParameter(name)

    /** The request's body as a JSON object. */
    fun body(): JsonObject = JsonParser.parseString(request.body.clone().readUtf8()).asJsonObject

    /** The request's body as a JSON array. */
    fun bodyArray(): JsonArray = JsonParser.parseString(request.body.clone().readUtf8()).asJsonArray

    val form: Map<String, String> by lazy {
        request.body.clone().readUtf8().split("&").filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore("=")
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
    }

    fun cookie(name: String): String? = request.getHeader("Cookie")?.split(";")
        ?.map { it.trim() }?.firstOrNull { it.startsWith("$name=") }?.substringAfter("=")
}

open class StandInServer(val data: JsonObject, routes: List<Route>) {

    private val routes = routes.toMutableList()
    private val server = MockWebServer()

    /** The base URL the app is pointed at, e.g. http://127.0.0.1:40123/ */
    val url: String get() = server.url("/").toString()

    /** Routes added later answer too; a route with the same method and path replaces the old one. */
    fun add(vararg more: Route) {
        synchronized(routes) {
            more.forEach { r -> routes.removeAll { it.method == r.method && it.path == r.path }; routes.add(r) }
        }
    }

    fun start(): StandInServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        return this
    }

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: "/"
        val route = synchronized(routes) { routes.toList() }.firstNotNullOfOrNull { r ->
            if (r.method != request.method) null else match(r.path, path)?.let { r to it }
        } ?: return error(404, "no route for ${request.method} $path")
        return try {
            synchronized(data) { route.first.answer(Call(request, route.second, data)) }
        } catch (e: Exception) {
            error(500, e.toString())
        }
    }

    private fun match(pattern: String, path: String): Map<String, String>? {
        val want = pattern.trim('/').split("/")
        val got = path.trim('/').split("/")
        if (want.size != got.size) return null
        val params = HashMap<String, String>()
        for (i in want.indices) {
            if (want[i].startsWith(":")) params[want[i].substring(1)] = got[i]
            else if (want[i] != got[i]) return null
        }
        return params
    }

    companion object {
        private val gson = GsonBuilder().serializeNulls().create()

        /** The data file, from the test class path (stubs/server/data). */
        fun load(name: String = "stand-ins.json"): JsonObject {
            val stream = StandInServer::class.java.classLoader.getResourceAsStream(name)
                ?: error("stand-in data $name is not on the class path")
            return stream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        }

        fun json(body: JsonElement, code: Int = 200): MockResponse = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

        fun error(code: Int, message: String): MockResponse =
            json(JsonObject().apply { addProperty("code", code); addProperty("message", message) }, code)

        fun noContent(): MockResponse = MockResponse().setResponseCode(204)

        fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

        fun JsonObject.arr(name: String): JsonArray = get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

        fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
    }
}

/** Both stand-ins, sharing one data file, as the start and the tests run them. */
class StandIns(val data: JsonObject = StandInServer.load()) {
    val backEnd: StandInServer = BackEndStandIn(data).start()
    val signIn: StandInServer = SignInStandIn(data).start()

    fun shutdown() {
        backEnd.shutdown()
        signIn.shutdown()
    }
}
