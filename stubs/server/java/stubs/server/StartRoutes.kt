/*
 * The back-end stand-in's calls of the app shell (part "start"), for the user of the session cookie:
 * the cappings of the notification center (a notification displayed or opened is marked so in the
 * data, and the next list shows it), the push subscriptions of the device, and the portfolio (a
 * contract added by its reference and client number joins the user's contracts; one removed leaves
 * them), and the change-mobile programme of a contract.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.error
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.noContent
import stubs.server.StandInServer.Companion.obj
import stubs.server.StandInServer.Companion.str
import java.time.LocalDate
import java.time.temporal.ChronoUnit

internal val START_ROUTES = listOf(
    // Notification center and dashboard cappings: [{code, advTracker, cid, secondaryCode}].
    Route("POST", "edito/v1/capping/users/current/contracts") { signedIn(it) { user -> capping(it, user) } },
    // Push subscriptions of the device ({deviceId, frequentUser}; {newDeviceId}).
    Route("POST", "pushnotif/v2/users/current/pushes/subscriptions") { signedIn(it) { user ->
        subscribe(user, it.body().str("deviceId") ?: return@signedIn error(400, "no deviceId")) } },
    Route("POST", "pushnotif/v1/users/current/pushes/refreshSubscriptions") { signedIn(it) { user ->
        subscribe(user, it.body().str("deviceId") ?: return@signedIn error(400, "no deviceId")) } },
    Route("PUT", "pushnotif/v2/users/current/pushes/subscriptions/:deviceId") { signedIn(it) { user ->
        val subs = user.arr("pushSubscriptions")
        if (!subs.remove(JsonPrimitive(it.params["deviceId"]))) return@signedIn error(404, "no subscription ${it.params["deviceId"]}")
        subscribe(user, it.body().str("newDeviceId") ?: return@signedIn error(400, "no newDeviceId")) } },
    Route("DELETE", "pushnotif/v2/users/current/pushes/subscriptions/:usageId") { signedIn(it) { user ->
        if (user.arr("pushSubscriptions").remove(JsonPrimitive(it.params["usageId"]))) noContent()
        else error(404, "no subscription ${it.params["usageId"]}") } },
    // Portfolio: add a contract, the discounts its removal would end, remove it.
    Route("POST", "portfoliomanager/v1.0/addContractProcesses/current") { signedIn(it) { user ->
        if (it.body().has("wantsOtp")) otpChoice(it, user) else addContract(it, user) } },
    Route("PUT", "portfoliomanager/v1.0/addContractProcesses/current") { signedIn(it) { user -> checkOtp(it, user) } },
    // Lifting a restricted (VIM_ELIGIBLE) line's restrictions by its client number: {cid, code}.
    Route("POST", "portfoliomanager/contracts/unlock") { signedIn(it) { user -> unlock(it, user) } },
    Route("GET", "portfoliomanager/discountRights/simulateContractExclusion/:cid") { signedIn(it) { user ->
        // A contract whose removal ends no discount gets one result without label (the app reads the first).
        ownContract(it, user)?.let { c -> json(c.arr("discountRights").takeIf { r -> r.size() > 0 }
            ?: JsonArray().apply { add(JsonObject().apply { addProperty("cid", it.params["cid"]); addProperty("simulationResult", "NO_IMPACT") }) }) }
            ?: error(403, "contract ${it.params["cid"]} is not one of this user's") } },
    Route("DELETE", "portfoliomanager/v1.0/contractSelector/users/current/contracts/:cid") { signedIn(it) { user ->
        val c = ownContract(it, user) ?: return@signedIn error(403, "contract ${it.params["cid"]} is not one of this user's")
        if (user.arr("contracts").size() == 1) return@signedIn erable(409, "LAST_CONTRACT", "Impossible de retirer votre dernier contrat")
        user.arr("contracts").remove(JsonPrimitive(it.params["cid"]))
        json(JsonObject().apply {
            addProperty("message", "Le contrat ${c.str("offerName")} a été retiré")
            addProperty("subMessage", "Il n'apparaît plus dans votre espace client")
        }) } },
    // The change-mobile programme (PCM) of a contract: contracts.<cid>.pcm; an offer without one has none.
    Route("GET", "onlinestore/v1.1/newpcm/users/current/contracts/:cid") { signedIn(it) { user ->
        val c = ownContract(it, user) ?: return@signedIn error(403, "contract ${it.params["cid"]} is not one of this user's")
        pcm(c.obj("pcm") ?: return@signedIn erable(404, "PCM_NOT_AVAILABLE", "Le programme Changer de mobile n'est pas proposé pour cette offre")) } },
)

private fun signedIn(call: Call, answer: (JsonObject) -> MockResponse): MockResponse =
    BackEndStandIn.user(call)?.let(answer) ?: error(401, "no valid session")

/** An error as the back end gives it ({"error": {...}}), which the app reads through AbstractError. */
private fun erable(code: Int, errorCode: String, description: String): MockResponse = json(JsonObject().apply {
    add("error", JsonObject().apply {
        addProperty("code", errorCode)
        addProperty("httpCode", code)
        add("messages", JsonObject().apply { addProperty("long", description); add("details", JsonArray()) })
    })
}, code)

/** Every capping is kept (user.cappings); "display" and "click" mark the user's notification of that code. */
private fun capping(call: Call, user: JsonObject): MockResponse {
    val type = call.query("cappingType") ?: return error(400, "no cappingType")
    val items = call.bodyArray()
    val kept = user.arr("cappings").also { user.add("cappings", it) }
    items.forEach { item ->
        val capping = item.asJsonObject
        kept.add(capping.deepCopy().apply { addProperty("type", type) })
        user.arr("notifications").map { it.asJsonObject }
            .filter { n -> n.str("code") == capping.str("code") && (capping.str("cid") == null || n.str("cid") == capping.str("cid")) }
            .forEach { n ->
                if (type == "display" || type == "click") n.addProperty("alreadyDisplayed", true)
                if (type == "click") n.addProperty("alreadyClicked", true)
            }
    }
    return noContent()
}

private fun subscribe(user: JsonObject, deviceId: String): MockResponse {
    val subs = user.arr("pushSubscriptions").also { user.add("pushSubscriptions", it) }
    if (!subs.contains(JsonPrimitive(deviceId))) subs.add(deviceId)
    return noContent()
}

private fun ownContract(call: Call, user: JsonObject): JsonObject? {
    val cid = call.params["cid"] ?: return null
    if (!user.arr("contracts").contains(JsonPrimitive(cid))) return null
    return call.data.obj("contracts")?.obj(cid)
}

/**
 * A suggested contract, by SMS code: the code sent to its line is contracts.<cid>.otp; the process is
 * kept on the user (addProcess) until the code comes back. Without SMS, the client number is asked.
 */
private fun otpChoice(call: Call, user: JsonObject): MockResponse {
    val request = call.body()
    val cid = request.str("contractId") ?: return error(400, "no contractId")
    val contract = call.data.obj("contracts")?.obj(cid) ?: return erable(404, "CONTRACT_NOT_FOUND", "Nous ne trouvons pas ce contrat")
    if (request.get("wantsOtp")?.asBoolean != true) return json(JsonObject().apply { addProperty("nextStep", "clientNumber"); addProperty("contractId", cid) })
    if (contract.str("otp") == null) return erable(409, "NO_OTP", "Ce contrat ne peut pas recevoir de code par SMS")
    user.add("addProcess", JsonObject().apply { addProperty("contractId", cid) })
    return json(JsonObject().apply {
        addProperty("nextStep", "otp")
        addProperty("contractId", cid)
        addProperty("lineNumber", contract.obj("telco")?.str("publicNumber"))
    })
}

/**
 * The user's restricted contract (telco.state VIM_ELIGIBLE; without cid, the only one) becomes an
 * ordinary held one when the code is its client number (contracts.<cid>.clientNumber).
 */
private fun unlock(call: Call, user: JsonObject): MockResponse {
    val request = call.body()
    val restricted = user.arr("contracts").map { it.asString }
        .filter { call.data.obj("contracts")?.obj(it)?.obj("telco")?.str("state") == "VIM_ELIGIBLE" }
    val cid = request.str("cid") ?: restricted.singleOrNull() ?: return error(400, "no cid")
    if (cid !in restricted) return erable(409, "NOT_RESTRICTED", "Ce contrat n'est pas restreint")
    val contract = call.data.obj("contracts")!!.obj(cid)!!
    if (contract.str("clientNumber") == null || contract.str("clientNumber") != request.str("code"))
        return erable(400, "BAD_CLIENT_NUMBER", "Le numéro client ne correspond pas à ce contrat")
    contract.obj("telco")!!.addProperty("state", "HELD")
    return noContent()
}

/** The code of the pending process: the right one adds the contract, a wrong one is refused. */
private fun checkOtp(call: Call, user: JsonObject): MockResponse {
    val cid = user.obj("addProcess")?.str("contractId") ?: return erable(409, "NO_PROCESS", "Aucun ajout de contrat en cours")
    val contract = call.data.obj("contracts")!!.obj(cid)!!
    if (call.body().str("otp") != contract.str("otp")) return erable(400, "BAD_OTP", "Le code saisi est incorrect")
    user.remove("addProcess")
    if (!user.arr("contracts").contains(JsonPrimitive(cid))) user.arr("contracts").add(cid)
    return json(JsonObject().apply {
        addProperty("nextStep", "ok")
        addProperty("contractId", cid)
        addProperty("message", "Le contrat ${contract.str("offerName")} a été ajouté")
        addProperty("subMessage", "Vous le retrouvez dans votre espace client")
    })
}

/**
 * A contract is found by its id or its reference (contracts.<cid>.reference) and added when the
 * credential is its client number (contracts.<cid>.clientNumber).
 */
private fun addContract(call: Call, user: JsonObject): MockResponse {
    val request = call.body()
    val found = call.data.obj("contracts")?.entrySet()?.firstOrNull { (cid, c) ->
        cid == request.str("contractId") || (request.str("contractRef") != null && c.asJsonObject.str("reference") == request.str("contractRef"))
    } ?: return erable(404, "CONTRACT_NOT_FOUND", "Nous ne trouvons pas ce contrat")
    val (cid, contract) = found.key to found.value.asJsonObject
    if (contract.str("clientNumber") == null || contract.str("clientNumber") != request.str("contractCredential"))
        return erable(400, "BAD_CREDENTIAL", "Le numéro client ne correspond pas à ce contrat")
    val contracts = user.arr("contracts")
    if (contracts.contains(JsonPrimitive(cid))) return erable(409, "ALREADY_IN_PORTFOLIO", "Ce contrat est déjà dans votre espace client")
    contracts.add(cid)
    return json(JsonObject().apply {
        addProperty("nextStep", "ok")
        addProperty("contractId", cid)
        addProperty("contractRef", contract.str("reference"))
        addProperty("message", "Le contrat ${contract.str("offerName")} a été ajouté")
        addProperty("subMessage", "Vous le retrouvez dans votre espace client")
    })
}

/**
 * The programme as the data holds it (eligible, startDate, endDate, texts, link), with its length in
 * months, the months left on the day asked and the part elapsed in percent (100 once the end is past).
 */
private fun pcm(programme: JsonObject): MockResponse {
    val start = LocalDate.parse(programme.str("startDate") ?: return error(500, "no startDate"))
    val end = LocalDate.parse(programme.str("endDate") ?: return error(500, "no endDate"))
    val total = ChronoUnit.MONTHS.between(start, end)
    // A month begun counts as left.
    val today = LocalDate.now()
    val left = ChronoUnit.MONTHS.between(today, end).let { if (today.plusMonths(it) < end) it + 1 else it }.coerceIn(0, total)
    return json(programme.deepCopy().apply {
        addProperty("totalDuration", "$total mois")
        addProperty("endDuration", "$left mois")
        addProperty("progression", if (total == 0L) 100 else ((total - left) * 100 / total).toInt())
    })
}
