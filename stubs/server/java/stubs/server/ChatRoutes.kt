/*
 * The operator back end's chat call: the messaging token of the signed-in user, which the chat
 * stand-in accepts as the consumer's authentication code (it is kept in the data under
 * chat.tokens, code -> user id).
 */
package stubs.server

import com.google.gson.JsonObject
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.obj
import stubs.server.StandInServer.Companion.str

internal val CHAT_ROUTES = listOf(
    Route("GET", "messaging/v1/token") { call ->
        BackEndStandIn.user(call)?.let { user ->
            val chat = call.data.obj("chat") ?: JsonObject().also { call.data.add("chat", it) }
            val tokens = chat.obj("tokens") ?: JsonObject().also { chat.add("tokens", it) }
            val code = "code-" + user.str("id") + "-" + (tokens.size() + 1)
            tokens.addProperty(code, user.str("id"))
            json(JsonObject().apply { addProperty("jwt", code); addProperty("sub", user.str("id")) })
        } ?: StandInServer.error(401, "no valid session")
    },
)
