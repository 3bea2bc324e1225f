/*
 * Stand-in for the operator's REST back end (can't be had here): answers the calls of the splash
 * screen and the dashboard from the data file, for the user whose session cookie ("wassup", handed
 * out by SignInStandIn) the request carries. Other parts add their calls to ROUTES.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.error
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.noContent
import stubs.server.StandInServer.Companion.obj
import stubs.server.StandInServer.Companion.str

class BackEndStandIn(data: JsonObject = StandInServer.load()) : StandInServer(data, ROUTES) {

    companion object {
        /** The calls served: method, path (relative to the base URL), answer. */
        val ROUTES = listOf(
            Route("GET", "remote-config") { json(it.data.obj("remoteConfig") ?: JsonObject()) },
            Route("GET", "portfoliomanager/portfolio") { signedIn(it) { user -> json(portfolio(it.data, user)) } },
            Route("GET", "dashboard") { signedIn(it) { user -> dashboard(it, user) } },
            Route("GET", "edito/contactReco/users/current") { signedIn(it) { user ->
                json(user.obj("contactReco") ?: JsonObject().apply { addProperty("enabled", false) }) } },
            Route("GET", "edito/v1/notifications/users/current") { signedIn(it) { user ->
                json(JsonObject().apply { add("notifications", user.arr("notifications")) }) } },
            Route("GET", "account/v2.0/elneTra") { signedIn(it) { user ->
                json(user.obj("elneTra") ?: JsonObject().apply { add("permissions", JsonArray()) }) } },
        ) + CUSTOMER_ROUTES + START_ROUTES + CHAT_ROUTES + HOME_ROUTES + MEASURE_LIBS_ROUTES + APPMODULE_ROUTES

        /** The user of the session cookie, or the 401 the back end gives without a valid one. */
        fun user(call: Call): JsonObject? {
            val session = call.cookie("wassup") ?: return null
            return call.data.arr("users").map { it.asJsonObject }.firstOrNull { it.str("session") == session }
        }

        private fun signedIn(call: Call, answer: (JsonObject) -> MockResponse): MockResponse =
            user(call)?.let(answer) ?: error(401, "no valid session")

        private fun contractsOf(data: JsonObject, user: JsonObject): List<Pair<String, JsonObject>> =
            user.arr("contracts").mapNotNull { id -> data.obj("contracts")?.obj(id.asString)?.let { id.asString to it } }

        /** Contracts: identity, the user's contracts (the first one LOGGED), one carrousel tile each. */
        fun portfolio(data: JsonObject, user: JsonObject): JsonObject {
            val contracts = JsonArray()
            val carrousel = JsonArray()
            contractsOf(data, user).forEachIndexed { i, (cid, c) ->
                contracts.add(c.deepCopy().apply {
                    remove("devices")
                    remove("lastBill")
                    addProperty("cid", cid)
                    val telco = obj("telco") ?: JsonObject().also { add("telco", it) }
                    if (telco.str("state") == null) telco.addProperty("state", if (i == 0) "LOGGED" else "HELD")
                })
                carrousel.add(JsonObject().apply {
                    addProperty("type", "contract")
                    addProperty("title", c.str("offerName"))
                    addProperty("contractId", cid)
                })
            }
            return JsonObject().apply {
                add("identity", JsonObject().apply { addProperty("idTracking", user.str("id")); add("profiles", JsonArray()) })
                add("contracts", contracts)
                add("families", JsonArray())
                add("services", JsonArray())
                add("carrousel", carrousel)
            }
        }

        /** Dashboard of one of the user's contracts (item_value, else the first): the contract, its last bill and devices. */
        private fun dashboard(call: Call, user: JsonObject): MockResponse {
            val contracts = contractsOf(call.data, user)
            val cid = call.query("item_value") ?: contracts.firstOrNull()?.first
            val contract = contracts.firstOrNull { it.first == cid }?.second
                ?: return error(403, "contract $cid is not one of this user's")
            return json(JsonObject().apply {
                add("loggedIdentity", JsonObject().apply {
                    addProperty("name", "${user.str("firstName")} ${user.str("lastName")}")
                    addProperty("firstName", user.str("firstName"))
                    addProperty("lastName", user.str("lastName"))
                    addProperty("pid", user.str("id"))
                    addProperty("defaultContractId", contracts.first().first)
                })
                add("customer", JsonObject().apply {
                    addProperty("firstName", user.str("firstName"))
                    addProperty("lastName", user.str("lastName"))
                })
                add("contracts", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("cid", cid)
                        addProperty("brand", contract.str("brand"))
                        add("offer", JsonObject().apply {
                            addProperty("type", contract.obj("telco")?.str("type"))
                            addProperty("name", contract.str("offerName"))
                        })
                        contract.obj("lastBill")?.let { add("lastBill", it.deepCopy()) }
                        // a SIM's consumption, worked out from its line's usage
                        add("devices", contract.arr("devices").deepCopy().onEach { d ->
                            if ((d as JsonObject).str("category") == "sim") dashboardConsoFamilies(call, cid!!)?.let { d.add("consoFamilies", it) }
                        })
                    })
                })
            })
        }
    }
}
