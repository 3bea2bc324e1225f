/*
 * Plain stand-in for the sign-in service (not rebuilt): the login form that the sign-in library
 * posts (wt-email or wt-msisdn, wt-pwd) is checked against the users of the data file. On success
 * it answers the <ident name=".." value=".."/> list the library reads, with the user's session in
 * "cooses" (the "wassup" cookie that BackEndStandIn knows); on a wrong login or password, the 401
 * with a WTResponse error that the library reports as invalid credentials. A kept session (its
 * tokenSDK or its "wassup" cookie, no password) is refreshed the same way. Sign-in by the phone
 * (Mobile Connect) is answered as not available, so the library asks for the password.
 * The confirmation of a kept session finds the user by that "wassup" cookie: the method asked for
 * is the password, and the password is answered 204 (confirmed) or {"code":41} (wrong password;
 * 42: no such session). The library's remote config has no newer version here (404), so the
 * built-in config stays.
 */
package stubs.server

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.error
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.noContent
import stubs.server.StandInServer.Companion.str

class SignInStandIn(data: JsonObject = StandInServer.load()) : StandInServer(data, ROUTES) {

    companion object {
        val ROUTES = listOf(
            Route("POST", "WT/userinfo/sdk") { signIn(it) },
            Route("GET", "v2/authenticate/authnmeansavailability") {
                json(JsonObject().apply { addProperty("code", 0); addProperty("message", "mobile connect unavailable") })
            },
            Route("POST", "authnconfirmation/method") { call ->
                val user = sessionUser(call) ?: return@Route notConfirmed(42, "unknown session")
                json(JsonObject().apply {
                    addProperty("method", "password")
                    addProperty("displayMsisdnMC", user.str("msisdn"))
                })
            },
            Route("POST", "authnconfirmation/password") { call ->
                val user = sessionUser(call) ?: return@Route notConfirmed(42, "unknown session")
                if (user.str("password") != call.form["password"]) notConfirmed(41, "password incorrect")
                else noContent()
            },
            Route("GET", "api/config/:name/:version") { call ->
                error(404, "no remote config ${call.params["name"]}/${call.params["version"]}")
            },
        )

        /** The user whose session the confirmation's "wassup" cookie names, for a given context id. */
        private fun sessionUser(call: Call): JsonObject? {
            val session = call.cookie("wassup") ?: return null
            if (call.form["contextId"].isNullOrEmpty()) return null
            return call.data.arr("users").map { it.asJsonObject }.firstOrNull { it.str("session") == session }
        }

        private fun notConfirmed(code: Int, message: String): MockResponse =
            json(JsonObject().apply { addProperty("code", code); addProperty("message", message) }, 401)

        private fun signIn(call: Call): MockResponse {
            val email = call.form["wt-email"]
            val msisdn = call.form["wt-msisdn"]?.let(::lineNumber)
            val users = call.data.arr("users").map { it.asJsonObject }
            val user = if (call.form.containsKey("wt-pwd")) users.firstOrNull {
                ((email != null && it.str("login").equals(email, ignoreCase = true)) ||
                    (msisdn != null && it.str("msisdn")?.let(::lineNumber) == msisdn)) &&
                    it.str("password") == call.form["wt-pwd"]
            } else users.firstOrNull {
                // A kept session is refreshed by its token or its "wassup" cookie.
                call.form["tokenSDK"] == "token-" + it.str("id") || call.cookie("wassup") == it.str("session")
            }
            if (user == null) {
                return xml(401, "<WTResponse><error><code>100</code>" +
                    "<message>login or password incorrect</message></error></WTResponse>")
            }
            val ident = linkedMapOf(
                "cooses" to user.str("session"),
                "uit" to (user.str("uit") ?: "3"),
                "ulo" to user.str("login"),
                "msisdn" to user.str("msisdn"),
                "uidpm" to user.str("id"),
                "tag" to "",
                "tokenSDK" to "token-" + user.str("id"),
                "hashSDK" to "hash-" + user.str("id"),
            )
            return xml(200, "<WTResponse>" + ident.entries.joinToString("") { (name, value) ->
                "<ident name=\"$name\" value=\"${escape(value ?: "")}\"/>"
            } + "</WTResponse>")
        }

        /** 0612345678, +33612345678 and 33 6 12 34 56 78 are one line: its last nine digits. */
        private fun lineNumber(s: String) = s.filter { it.isDigit() }.takeLast(9)

        private fun escape(s: String) = s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")

        private fun xml(code: Int, body: String): MockResponse = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/xml; charset=utf-8")
            .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>$body")
    }
}
