/*
 * The back-end stand-in's calls of the home screens (equipment of a contract, its SIM, the home box,
 * offers and options), answered from the "home" part of the data file, per contract of the user of
 * the session cookie. What the app sends (a wifi zen answer, a cancelled option, a removed
 * discount) is stored in the data and read back by the next call.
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
import java.time.LocalDate

private const val DEVICE = "configEquipement/v2.0/users/current/contracts/:cid/equipments/devices/:usageCode"

internal val HOME_ROUTES = HOME_BOX_ROUTES + listOf(
    // Equipment of a contract's line (base URL appErbEquipementsBaseUrl).
    Route("GET", DEVICE) { device(it) { d -> json(equipmentOf(d)) } },
    Route("GET", "$DEVICE/characteristics") { device(it) { d -> json(d.obj("characteristics") ?: JsonObject()) } },
    Route("GET", "$DEVICE/actions/codePuk") { device(it) { d ->
        val puk = d.str("codePuk") ?: return@device error(404, "no PUK for this line")
        json(JsonObject().apply {
            addProperty("codePuk", puk)
            addProperty("fonctionnalStatus", "OK")
            add("actions", d.arr("actions").filter { a -> a.asJsonObject.str("id") == "assistancePuk" }
                .fold(JsonArray()) { all, a -> all.apply { add(a) } })
        }) } },
    // SIM unlock: the address the last request was sent to, then a new request for the line's mobile.
    Route("GET", "$DEVICE/actions/unsimlock") { device(it) { d ->
        json(JsonObject().apply { addProperty("emailAddress", d.obj("unsimlock")?.str("emailAddress")) }) } },
    Route("POST", "$DEVICE/actions/unsimlock") { device(it) { d ->
        val request = it.body()
        d.add("unsimlock", request)
        // The mobile known on the line unlocks at once; another one needs the longer check.
        val known = request.str("imei") == d.obj("characteristics")?.str("deviceImei")
        json(JsonObject().apply {
            addProperty("messageCode", if (known) "OK_COURT_CREATION" else "OK_LONG_CREATION")
            addProperty("imei", request.str("imei"))
            addProperty("emailAddress", request.str("emailAddress"))
        }) } },
    // Quality of the line's network, and the SIM entries of the line (change, activation...).
    Route("GET", "$DEVICE/actions/networkQuality") { device(it) { d ->
        d.obj("networkQuality")?.let { q -> json(q) } ?: error(404, "no network quality for this line") } },
    Route("GET", "$DEVICE/actions/hpSim") { device(it) { d ->
        d.obj("hpSim")?.let { h -> json(h) } ?: error(404, "no SIM entries for this line") } },
    // SIM activation: the number (nsce) must be the one of the SIM sent for this line.
    Route("POST", "$DEVICE/actions/activateSim") { device(it) { d ->
        val nsce = it.body().str("nsce")
        if (nsce != d.str("simNumber")) return@device erable(400, "omoigers-863", "Ce numéro de carte SIM n'est pas celui de votre ligne.")
        if (d.get("simActivated")?.asBoolean == true) return@device erable(400, "omoigers-861", "Votre carte SIM est déjà activée.")
        d.addProperty("simActivated", true)
        json(JsonObject().apply {
            addProperty("id", nsce)
            addProperty("msisdn", d.obj("characteristics")?.str("usageLine"))
            addProperty("status", "enable")
        }) } },
    Route("GET", "$DEVICE/actions/wifiSerenite") { device(it) { d ->
        d.obj("wifiSerenite")?.let { w -> json(w) } ?: error(404, "no wifi zen on this line") } },
    Route("POST", "$DEVICE/actions/wifiSerenite") { device(it) { d ->
        val w = d.obj("wifiSerenite") ?: return@device error(404, "no wifi zen on this line")
        // The customer's answer is kept with its date; no further answer is asked for.
        w.add("satisfied", it.body().get("satisfied"))
        w.addProperty("lastFeedbackDate", LocalDate.now().toString())
        w.addProperty("feedbackRequired", false)
        noContent() } },

    // The home box of a contract (base URL appErbHomelanBaseUrl), named by the header cfsid.
    Route("GET", "mlb/wt/v1/device/wifiParameters") { box(it) { b ->
        b.obj("wifiParameters")?.let { w -> json(w) } ?: error(404, "no wifi parameters") } },
    Route("GET", "mlb/wt/v1/device/devices") { box(it) { b ->
        val withRestrictions = it.query("includeInternetRestrictions") == "true"
        json(b.arr("devices").fold(JsonArray()) { all, d ->
            all.apply { add(d.asJsonObject.deepCopy().apply { if (!withRestrictions) remove("internetRestrictions") }) }
        }) } },

    // Destinations of the roaming search: those of the type whose name or code contains the alias.
    Route("GET", "offreoptions/v2.0/synonyms") { signedIn(it) { _ ->
        val type = it.query("type")
        val alias = it.query("alias")?.lowercase() ?: ""
        val found = (it.data.obj("home")?.arr("destinations") ?: JsonArray()).map { d -> d.asJsonObject }.filter { d ->
            d.arr("types").any { t -> t.asString == type } &&
                (d.str("aliasDescription")!!.lowercase().contains(alias) || d.str("destinationCode")!!.lowercase() == alias)
        }
        json(JsonObject().apply {
            add("synonymResult", found.fold(JsonArray()) { all, d ->
                all.apply { add(d.deepCopy().apply { remove("types") }) }
            })
        }) } },

    // Offer and options of a contract (base URL appErbOffreOptionsBaseUrl).
    Route("GET", "offreoptions/v2.0/offer/contracts/:cid") { contract(it) { c ->
        val offer = c.obj("offer")?.deepCopy() ?: return@contract error(404, "no offer")
        // The contract's actions open pages of this back end: their addresses are given whole.
        offer.arr("contractActions").forEach { a -> a.asJsonObject.obj("target")?.obj("webview")?.let { w ->
            w.addProperty("url", it.request.requestUrl!!.resolve("/" + w.str("url"))!!.toString()) } }
        json(offer) } },
    // The standardised information sheet (FIS) of the contract's offer, as a page.
    Route("GET", "offreoptions/fis/:cid") { contract(it) { c ->
        val offer = c.obj("offer") ?: return@contract error(404, "no offer")
        val catalog = offer.obj("catalogDetails")
        val price = (offer.get("priceWithDiscounts") ?: catalog?.get("priceAmount"))?.asInt ?: 0
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
            "<html><body><h1>${catalog?.str("name")}</h1><p>Ligne ${offer.str("msisdn")}</p>" +
                "<p>${price / 100},${"%02d".format(price % 100)} €/mois</p></body></html>") } },
    // Advantages of the contract, and its discount rights: the lines that share its discount.
    Route("GET", "offreoptions/offer/contracts/:cid/advantages") { contract(it) { c ->
        c.obj("advantages")?.let { a -> json(a) } ?: error(404, "no advantages") } },
    Route("GET", "offreoptions/offer/contracts/:cid/advantages/discountRights") { contract(it) { c ->
        c.obj("discountRights")?.let { r -> json(r) } ?: error(404, "no discount rights") } },
    Route("POST", "discountRights/discount") { contract(it) { c ->
        val rights = c.obj("discountRights") ?: return@contract error(404, "no discount rights")
        if (it.query("action") != "delete") return@contract error(400, "unknown action ${it.query("action")}")
        val removed = it.bodyArray().map { r -> r.asJsonObject.str("cid") }
        val beneficiaries = rights.arr("beneficiaries")
        val gone = beneficiaries.filter { b -> b.asJsonObject.str("cid") in removed }
        if (gone.isEmpty()) return@contract erable(404, "discount-404", "Aucune remise sur cette ligne.")
        gone.forEach { b -> beneficiaries.remove(b) }
        // A removed line frees its discount for another one.
        val consumed = beneficiaries.size()
        val available = (rights.get("totalAllowed")?.asInt ?: consumed) - consumed
        rights.addProperty("consumed", consumed)
        rights.addProperty("available", available)
        rights.addProperty("consumedInfo", "$consumed remise${if (consumed > 1) "s" else ""} utilisée${if (consumed > 1) "s" else ""} sur ${rights.get("totalAllowed")}")
        rights.addProperty("availableInfo", "$available remise${if (available > 1) "s" else ""} disponible${if (available > 1) "s" else ""}")
        rights.obj("addBeneficiary")?.addProperty("availableInfo", rights.str("availableInfo"))
        noContent() } },
    // What the contract's line has in a country (roaming) or when calling it from France (international).
    Route("GET", "offreoptions/v3.0/offer/contracts/:cid/destinationInfos") { contract(it) { c ->
        val destinations = it.data.obj("home")?.arr("destinations")?.map { d -> d.asJsonObject } ?: emptyList()
        fun dest(code: String?) = destinations.firstOrNull { d -> d.str("destinationCode") == code }
        val from = dest(it.query("destCodeFrom")) ?: return@contract erable(404, "dest-404", "Destination inconnue.")
        val to = dest(it.query("destCodeTo")) ?: return@contract erable(404, "dest-404", "Destination inconnue.")
        fun country(d: JsonObject) = JsonObject().apply {
            addProperty("code", d.str("countryCode"))
            addProperty("label", d.str("aliasDescription"))
            addProperty("internationalCallingCode", d.str("callingCode"))
        }
        val roaming = from.str("destinationCode") != "FRA"
        json(JsonObject().apply {
            add("header", JsonObject().apply {
                addProperty("type", if (roaming) "roaming" else "international")
                addProperty("msisdn", c.obj("offer")?.str("msisdn"))
                addProperty("offerType", "Mobile")
                add("from", country(from))
                add("to", country(to))
                addProperty("destinationType", (if (roaming) from else to).obj("roaming")?.str("destinationType") ?: "noService")
            })
            if (roaming) add("roaming", from.obj("roaming")?.deepCopy()?.apply { remove("destinationType") })
        }) } },
    Route("GET", "offreoptions/v2.0/offer/contracts/:cid/installedOptions/:code") { contract(it) { c ->
        val option = installedOption(c, it.params["code"]!!) ?: return@contract error(404, "no option ${it.params["code"]}")
        json(JsonObject().apply {
            addProperty("name", option.obj("catalogDetails")?.str("name"))
            addProperty("category", option.str("type"))
            addProperty("digitalEligibility", true)
            addProperty("clientEligibility", true)
        }) } },
    Route("POST", "offreoptions/v2.0/offer/users/current/contracts/:cid/installedOptions/:code/cancel") { contract(it) { c ->
        val option = installedOption(c, it.params["code"]!!) ?: return@contract error(404, "no option ${it.params["code"]}")
        // A cancelled option leaves the offer.
        c.obj("offer")!!.arr("installedOptions").remove(option)
        json(JsonObject().apply {
            addProperty("code", it.params["code"])
            addProperty("optionName", option.obj("catalogDetails")?.str("name"))
            addProperty("isCancellationDone", true)
            addProperty("cancellationDate", LocalDate.now().toString())
        }) } },
)

private fun installedOption(contract: JsonObject, code: String): JsonObject? =
    contract.obj("offer")?.arr("installedOptions")?.map { it.asJsonObject }
        ?.firstOrNull { it.str("soCode") == code || it.obj("catalogDetails")?.str("code") == code }

private fun signedIn(call: Call, answer: (JsonObject) -> MockResponse): MockResponse =
    BackEndStandIn.user(call)?.let(answer) ?: error(401, "no valid session")

/** The "home" data of the path's contract, when it is one of the session user's contracts. */
private fun contract(call: Call, answer: (JsonObject) -> MockResponse): MockResponse = signedIn(call) { user ->
    val cid = call.params["cid"] ?: call.query("cid")
    if (user.arr("contracts").none { it.asString == cid }) return@signedIn error(403, "contract $cid is not one of this user's")
    val home = call.data.obj("home") ?: JsonObject().also { call.data.add("home", it) }
    answer(home.obj(cid!!) ?: JsonObject().also { home.add(cid, it) })
}

/**
 * The box of the header cfsid: the "box" data of the user's contract whose mlb service instance has
 * that external id (or whose id it is).
 */
internal fun box(call: Call, answer: (JsonObject) -> MockResponse): MockResponse = signedIn(call) { user ->
    val cfsid = call.request.getHeader("cfsid") ?: return@signedIn error(400, "no cfsid")
    val cid = user.arr("contracts").map { it.asString }.firstOrNull { cid ->
        cid == cfsid || call.data.obj("contracts")?.obj(cid)?.arr("services")?.any { s ->
            s.asJsonObject.str("code") == "mlb" && s.asJsonObject.arr("instances").any { i -> i.asJsonObject.str("externalId") == cfsid }
        } == true
    } ?: return@signedIn error(403, "box $cfsid is not one of this user's")
    call.data.obj("home")?.obj(cid)?.obj("box")?.let(answer) ?: error(404, "no box on contract $cid")
}

/** The path's device (usage code) of the contract. */
private fun device(call: Call, answer: (JsonObject) -> MockResponse): MockResponse = contract(call) { c ->
    c.obj("devices")?.obj(call.params["usageCode"]!!)?.let(answer) ?: error(404, "no device ${call.params["usageCode"]}")
}

/** An error as the back end gives it ({"error": {...}}), with the code the screens tell apart. */
private fun erable(code: Int, errorCode: String, description: String): MockResponse = json(JsonObject().apply {
    add("error", JsonObject().apply {
        addProperty("code", errorCode)
        addProperty("httpCode", code)
        add("messages", JsonObject().apply { addProperty("long", description); add("details", JsonArray()) })
    })
}, code)

/** What the equipment screen reads: the device's characteristics and its actions, as stored. */
private fun equipmentOf(device: JsonObject) = JsonObject().apply {
    add("characteristics", device.obj("characteristics"))
    add("actions", device.arr("actions"))
}
