/*
 * Stand-in for the speed test's measurement servers (the primary and secondary test hosts can't be
 * had here): a loopback server that serves the test files (their sizes are in the data file's
 * "speedTest.files"), keeps the size of each upload under "speedTest.uploads" and answers the
 * upload-control GET with the caller's address as the servers do.
 */
package stubs.server

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.obj

class SpeedTestStandIn(data: JsonObject = StandInServer.load()) : StandInServer(data, ROUTES) {

    /** The host the speed test is pointed at: scheme, host and port, no trailing slash. */
    val host: String get() = url.trimEnd('/')

    companion object {
        private const val DIR = "/monreseau/"

        private fun speedTest(data: JsonObject): JsonObject = data.obj("speedTest")!!

        private fun file(call: Call): MockResponse {
            val size = speedTest(call.data).obj("files")!!.get(call.params.getValue("file"))?.asLong
                ?: return error(404, "no file ${call.params["file"]}")
            val body = Buffer().write(ByteArray(size.toInt()))
            return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream")
                .setBody(body)
        }

        val ROUTES = listOf(
            Route("GET", DIR + ":file") { call ->
                if (call.params["file"] == "upctl.php") json(JsonObject().apply {
                    addProperty("tfRemoteAddress", call.request.requestUrl?.host)
                }) else file(call)
            },
            Route("HEAD", DIR + ":file") { file(it).apply { setBody("") } },
            Route("POST", DIR + "upctl.php") { call ->
                speedTest(call.data).getAsJsonArray("uploads").add(call.request.bodySize)
                MockResponse().setResponseCode(200)
            },
        )
    }
}
