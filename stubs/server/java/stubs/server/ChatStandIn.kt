/*
 * Stand-in for the chat service (can't be had here): one MockWebServer on loopback that serves its
 * REST calls (domain map, site settings, tag configuration, sign-in of the consumer) and, on the
 * same port, the messaging socket (MockResponse.withWebSocketUpgrade). It keeps the conversation of
 * each consumer in the data file under "chat": the history it hands back, the consumer's messages it
 * stores and acknowledges, and the agent's next line from the data, which it sends as the agent.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.error
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.obj
import stubs.server.StandInServer.Companion.str

class ChatStandIn(data: JsonObject = StandInServer.load()) : StandInServer(data, emptyList()) {

    /** The consumers' sockets now open, and how many were opened in all. */
    private val openSockets = java.util.concurrent.CopyOnWriteArrayList<WebSocket>()
    @Volatile var socketsOpened = 0
        private set

    /** The network between the app and the service is gone: every open socket is closed ("going away"). */
    fun dropSockets() {
        openSockets.forEach { it.close(1001, "network lost") }
        openSockets.clear()
    }

    /** The domain the service map hands out for every service of the brand, with its scheme (http://host:port). */
    val domain: String get() = url.trimEnd('/')

    init {
        add(
            // The domain map (CSDS): every service of the brand is this server.
            Route("GET", "csdr/account/:brandId/service/baseURI.json") { call ->
                val services = JsonArray()
                SERVICES.forEach { name ->
                    services.add(JsonObject().apply { addProperty("service", name); addProperty("baseURI", domain) })
                }
                json(JsonObject().apply { add("baseURIs", services) })
            },
            // Site settings: the brand's properties from the data.
            Route("GET", "api/account/:brandId/configuration/setting/accountproperties") { call ->
                json(chat(call).arr("siteSettings"))
            },
            // Tag configuration: whether the brand's automatic messages are on.
            Route("GET", "api/account/:brandId/configuration") { call ->
                json(JsonObject().apply { addProperty("autoMessages", chat(call).get("autoMessages")?.asBoolean ?: false) })
            },
            // Consumer sign-in (IDP): the host's code must be one the operator handed out (messaging/v1/token).
            Route("POST", "api/account/:brandId/authenticate") { call ->
                val body = call.body()
                val code = body.str("authCode")
                val user = chat(call).obj("tokens")?.let { tokens -> code?.let { tokens.str(it) } }
                    ?: return@Route error(401, "unknown authentication code")
                val token = "lp-" + code
                chat(call).obj("consumers")?.addProperty(token, user)
                json(JsonObject().apply { addProperty("token", token); addProperty("consumerId", "consumer-$user") })
            },
            // The messaging socket: the consumer's token is in the Authorization header ("jwt <token>").
            Route("GET", "ws_api/account/:brandId/messaging/consumer") { call ->
                val token = call.request.getHeader("Authorization")?.removePrefix("jwt ")
                val user = token?.let { chat(call).obj("consumers")?.str(it) }
                    ?: return@Route error(401, "no consumer token")
                MockResponse().withWebSocketUpgrade(Socket(call.data, user))
            },
            // A web page a message links to, whose head the app reads for the link's preview (Open Graph tags).
            Route("GET", "pages/:name") { call ->
                val page = chat(call).obj("pages")?.obj(call.params.getValue("name"))
                    ?: return@Route error(404, "no such page")
                val meta = listOf("title", "description", "site_name").mapNotNull { key ->
                    page.str(key)?.let { "<meta property=\"og:$key\" content=\"$it\">" }
                }.joinToString("")
                MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><title>${page.str("title") ?: ""}</title>$meta</head><body></body></html>")
            },
        )
    }

    /** One consumer's socket: answers each request and plays the agent. */
    private inner class Socket(private val data: JsonObject, private val user: String) : WebSocketListener() {

        private var seq = 0

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socketsOpened++
            openSockets.add(webSocket)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            openSockets.remove(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val req = JsonParser.parseString(text).asJsonObject
            val id = req.get("id")?.asLong ?: -1
            val body = req.obj("body") ?: JsonObject()
            synchronized(data) {
                val conv = conversation()
                when (req.str("type")) {
                    "cqm.SubscribeExConversations" -> {
                        webSocket.send(resp(id, "cqm.SubscribeExConversationsResponse", JsonObject().apply { addProperty("subscriptionId", "sub-$user") }))
                        webSocket.send(changes(conv))
                    }
                    "cm.ConsumerRequestConversation" -> {
                        conv.addProperty("state", "OPEN")
                        webSocket.send(resp(id, "cm.RequestConversationResponse", JsonObject().apply { addProperty("conversationId", conv.str("convId")) }))
                        webSocket.send(changes(conv))
                    }
                    "ms.SubscribeMessagingEvents" -> {
                        webSocket.send(resp(id, "GenericSubscribeResponse", JsonObject()))
                        webSocket.send(events(conv, conv.arr("messages").map { it.asJsonObject }))
                    }
                    "ms.PublishEvent" -> publish(webSocket, id, conv, body)
                    "userprofile.GetUserProfile" -> {
                        val agent = data.obj("chat")?.obj("agent") ?: JsonObject()
                        webSocket.send(resp(id, "userprofile.GetUserProfileResponse", agent))
                    }
                    else -> webSocket.send(resp(id, req.str("type") + "Response", JsonObject()))
                }
            }
        }

        /** A consumer's message is stored and accepted; read by the agent, who answers with the next line of the data. */
        private fun publish(webSocket: WebSocket, id: Long, conv: JsonObject, body: JsonObject) {
            val event = body.obj("event") ?: JsonObject()
            val messages = conv.arr("messages").also { conv.add("messages", it) }
            val sequence = messages.size()
            webSocket.send(resp(id, "ms.PublishEventResponse", JsonObject().apply { addProperty("sequence", sequence) }))
            if (event.str("type") != "ContentEvent") return
            val mine = JsonObject().apply {
                addProperty("sequence", sequence); addProperty("from", "consumer"); addProperty("text", event.str("message"))
                addProperty("eventId", body.str("eventId")); addProperty("ts", System.currentTimeMillis())
                body.get("metadata")?.let { add("metadata", it) }
            }
            messages.add(mine)
            webSocket.send(events(conv, listOf(mine)))
            val read = JsonObject().apply {
                addProperty("sequence", sequence); addProperty("from", "agent"); addProperty("status", "READ")
                add("sequenceList", JsonArray().apply { add(sequence) }); addProperty("ts", System.currentTimeMillis())
            }
            webSocket.send(events(conv, listOf(read)))
            val replies = data.obj("chat")?.arr("agentReplies") ?: JsonArray()
            val answered = messages.count { it.asJsonObject.str("from") == "agent" }
            if (replies.size() > 0) {
                val reply = JsonObject().apply {
                    addProperty("sequence", messages.size()); addProperty("from", "agent")
                    addProperty("text", replies[answered % replies.size()].asString); addProperty("ts", System.currentTimeMillis())
                }
                messages.add(reply)
                webSocket.send(events(conv, listOf(reply)))
            }
        }

        /** The user's conversation in the data, created on first use. */
        private fun conversation(): JsonObject {
            val chat = data.obj("chat") ?: JsonObject().also { data.add("chat", it) }
            val all = chat.obj("conversations") ?: JsonObject().also { chat.add("conversations", it) }
            return all.obj(user) ?: JsonObject().apply {
                addProperty("convId", "conv-$user"); addProperty("dialogId", "conv-$user"); addProperty("state", "OPEN")
                addProperty("startTs", System.currentTimeMillis()); add("messages", JsonArray())
            }.also { all.add(user, it) }
        }

        private fun agentId() = data.obj("chat")?.obj("agent")?.str("id") ?: "agent"

        /** cqm.ExConversationChangeNotification: the conversation with its participants and its one dialog. */
        private fun changes(conv: JsonObject): String {
            val participants = JsonArray().apply {
                add(JsonObject().apply { addProperty("id", "consumer-$user"); addProperty("role", "CONSUMER") })
                add(JsonObject().apply { addProperty("id", agentId()); addProperty("role", "ASSIGNED_AGENT") })
            }
            val dialog = JsonObject().apply {
                addProperty("dialogId", conv.str("dialogId")); addProperty("state", conv.str("state"))
                addProperty("dialogType", "MAIN"); addProperty("channelType", "MESSAGING")
                addProperty("creationTs", conv.get("startTs").asLong); add("participantsDetails", participants)
            }
            val details = JsonObject().apply {
                addProperty("convId", conv.str("convId")); addProperty("state", conv.str("state")); addProperty("stage", conv.str("state"))
                addProperty("startTs", conv.get("startTs").asLong); addProperty("brandId", data.obj("chat")?.str("brandId"))
                add("participants", participants); add("dialogs", JsonArray().apply { add(dialog) })
            }
            val change = JsonObject().apply {
                addProperty("type", "UPSERT")
                add("result", JsonObject().apply { addProperty("convId", conv.str("convId")); add("conversationDetails", details) })
            }
            return note("cqm.ExConversationChangeNotification", JsonObject().apply {
                addProperty("subscriptionId", "sub-$user"); add("changes", JsonArray().apply { add(change) })
            })
        }

        /** ms.MessagingEventNotification: the given messages (text, structured content or a file, or read receipts) of the dialog. */
        private fun events(conv: JsonObject, items: List<JsonObject>): String {
            val changes = JsonArray()
            items.forEach { m ->
                val fromAgent = m.str("from") == "agent"
                val event = if (m.str("status") != null) JsonObject().apply {
                    addProperty("type", "AcceptStatusEvent"); addProperty("status", m.str("status")); add("sequenceList", m.arr("sequenceList"))
                } else if (m.has("content")) JsonObject().apply {
                    // An agent's structured content (cards, buttons and their actions), as the data holds it.
                    addProperty("type", "RichContentEvent"); add("content", m.get("content"))
                } else if (m.has("file")) JsonObject().apply {
                    // A shared file (caption, type, base64 preview, path on the file server), as the data holds it.
                    addProperty("type", "ContentEvent"); addProperty("contentType", "hosted/file"); add("message", m.get("file"))
                } else JsonObject().apply {
                    addProperty("type", "ContentEvent"); addProperty("contentType", "text/plain"); addProperty("message", m.str("text"))
                    // The answer buttons the agent sent with the message, as the data holds them.
                    m.get("quickReplies")?.let { add("quickReplies", it) }
                }
                changes.add(JsonObject().apply {
                    addProperty("sequence", m.get("sequence").asInt); addProperty("serverTimestamp", m.get("ts").asLong)
                    addProperty("originatorId", if (fromAgent) agentId() else "consumer-$user")
                    add("originatorMetadata", JsonObject().apply { addProperty("id", if (fromAgent) agentId() else "consumer-$user"); addProperty("role", if (fromAgent) "ASSIGNED_AGENT" else "CONSUMER") })
                    addProperty("dialogId", conv.str("dialogId")); addProperty("conversationId", conv.str("convId"))
                    m.str("eventId")?.let { addProperty("eventId", it) }
                    add("event", event)
                })
            }
            return note("ms.MessagingEventNotification", JsonObject().apply { addProperty("dialogId", conv.str("dialogId")); add("changes", changes) })
        }

        private fun resp(id: Long, type: String?, body: JsonObject): String = JsonObject().apply {
            addProperty("kind", "resp"); addProperty("reqId", id); addProperty("code", 200); addProperty("type", type); add("body", body)
        }.toString()

        private fun note(type: String, body: JsonObject): String = JsonObject().apply {
            addProperty("kind", "notification"); addProperty("type", type); add("body", body)
        }.toString()

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            openSockets.remove(webSocket)
        }
    }

    companion object {
        /** The services of the domain map the chat code reads. */
        val SERVICES = listOf("asyncMessagingEnt", "idp", "valdeRaDomain", "eventManager", "fenratec", "tokenizer", "swift")

        private fun chat(call: Call): JsonObject = call.data.obj("chat") ?: JsonObject().also { call.data.add("chat", it) }
    }
}
