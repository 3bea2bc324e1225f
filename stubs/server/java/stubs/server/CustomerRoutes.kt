/*
 * The back-end stand-in's calls of the customer screens (appointments, account, bills, consumption,
 * family, documents, stores), answered from the "customer" part of the data file for the user of the
 * session cookie. What the app sends (a booked, changed or cancelled appointment) is stored in the
 * data and read back by the next call.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.error
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.noContent
import stubs.server.StandInServer.Companion.obj
import stubs.server.StandInServer.Companion.str
import java.time.LocalDate

internal val CUSTOMER_ROUTES = listOf(
    // Account (base URL appErbCompteBaseUrl): the profile, and the contact means the customer edits.
    Route("GET", "account/v2.0/account/users/current") { signedIn(it) { user ->
        accountOf(it, user)?.let { a -> json(JsonObject().apply { add("account", a) }) } ?: error(404, "no account") } },
    Route("POST", "account/v2.0/account/users/current/contacts") { signedIn(it) { user -> changeContacts(it, user) } },
    Route("GET", "account/v2.0/identification/users/current") { signedIn(it) { user ->
        val account = accountOf(it, user) ?: return@signedIn error(404, "no account")
        json(JsonObject().apply {
            add("identity", JsonObject().apply {
                addProperty("firstName", user.str("firstName")); addProperty("lastName", user.str("lastName"))
            })
            account.obj("contactInformations")?.let { c -> add("contactInformation", c) }
        }) } },
    Route("GET", "account/authentication") { signedIn(it) { user ->
        json(JsonObject().apply {
            addProperty("loginId", user.str("login"))
            addProperty("lastPasswordChangeDate", accountOf(it, user)?.str("lastPasswordChangeDate"))
        }) } },
    Route("GET", "account/v2.0/confidentiality") { signedIn(it) { _ ->
        json(customer(it).obj("confidentiality") ?: JsonObject()) } },
    // Stores (base URL appErbBoutiqueBaseUrl): the shops of the data, with their place.
    Route("GET", "visiteur/shop/shopsContent") { call -> json(JsonObject().apply {
        add("shops", JsonArray().apply {
            customer(call).arr("stores").map { it.asJsonObject }.forEach { s ->
                add(JsonObject().apply {
                    listOf("advCode", "erdCode", "name").forEach { k -> addProperty(k, s.str(k)) }
                    add("openingHours", s.arr("openingHours"))
                    add("location", JsonObject().apply {
                        addProperty("address", s.str("address")); addProperty("postalCode", s.str("postalCode"))
                        addProperty("city", s.str("locality")); addProperty("country", "France")
                        addProperty("lt", s.str("lt")); addProperty("ln", s.str("ln"))
                    })
                })
            }
        })
    }) },
    // Documents: the user's contracts and the documents of each.
    Route("GET", "mesdocuments/v1.0/documents") { signedIn(it) { user -> json(documentsOf(it, user)) } },
    // Appointments (base URL appErbRendezVousBaseUrl).
    Route("GET", "appointments") { signedIn(it) { user -> json(JsonArray().apply { appointmentsOf(it, user).forEach { a -> add(withControls(a.asJsonObject)) } }) } },
    Route("GET", "appointments/:id") { signedIn(it) { user ->
        appointmentsOf(it, user).firstOrNull { a -> a.asJsonObject.str("id") == it.params["id"] }
            ?.let { a -> json(withControls(a.asJsonObject)) } ?: error(404, "no appointment ${it.params["id"]}") } },
    Route("POST", "appointments") { signedIn(it) { user -> book(it, user) } },
    Route("PUT", "appointments/:id") { signedIn(it) { user -> change(it, user) } },
    Route("DELETE", "appointments/:id") { signedIn(it) { user ->
        val list = appointmentsOf(it, user)
        val found = list.firstOrNull { a -> a.asJsonObject.str("id") == it.params["id"] }
            ?: return@signedIn error(404, "no appointment ${it.params["id"]}")
        list.remove(found)
        noContent() } },
    Route("POST", "appointmentIntent") { signedIn(it) { user -> json(existingFor(it, user)) } },
    Route("GET", "visiteur/reasons") { signedIn(it) { _ ->
        val nature = it.query("natureAppointmentType") ?: "STORE"
        json(JsonArray().apply {
            customer(it).arr("reasons").filter { r ->
                r.asJsonObject.obj("relatedAppointmentType")?.str("nature") == nature
            }.forEach { r -> add(r) }
        }) } },
    Route("GET", "visiteur/freeSlots") { signedIn(it) { _ -> json(freeSlots(it)) } },
)

private fun signedIn(call: Call, answer: (JsonObject) -> MockResponse): MockResponse =
    BackEndStandIn.user(call)?.let(answer) ?: error(401, "no valid session")

/** The part of the data file the customer screens read and write. */
private fun customer(call: Call): JsonObject =
    call.data.obj("customer") ?: JsonObject().also { call.data.add("customer", it) }

private fun body(call: Call): JsonObject =
    JsonParser.parseString(call.request.body.clone().readUtf8()).asJsonObject

private fun accountOf(call: Call, user: JsonObject): JsonObject? = customer(call).obj("accounts")?.obj(user.str("id")!!)

/**
 * New contact means: each one sent (email, mobile, landline) that differs from the stored one
 * replaces it and waits for its check ("not verified"); an email without "@" is refused.
 */
private fun changeContacts(call: Call, user: JsonObject): MockResponse {
    val account = accountOf(call, user) ?: return error(404, "no account")
    val sent = body(call)
    sent.obj("email")?.str("address")?.let { if (!it.contains("@")) return error(400, "invalid email $it") }
    val contacts = account.obj("contactInformations") ?: JsonObject().also { account.add("contactInformations", it) }
    listOf("email" to "address", "mobile" to "number", "landline" to "number").forEach { (key, field) ->
        val c = sent.obj(key) ?: return@forEach
        val value = c.str(field).orEmpty()
        if (value == contacts.obj(key)?.str(field).orEmpty()) return@forEach
        contacts.add(key, c.deepCopy().apply { addProperty("status", if (value.isEmpty()) "empty" else "not verified") })
    }
    return json(JsonObject().apply {
        add("account", account)
        add("status", JsonObject().apply {
            addProperty("code", "0")
            add("messages", JsonObject().apply {
                addProperty("long", "Vos moyens de contact sont enregistrés")
                add("details", JsonArray().apply {
                    sent.obj("email")?.str("address")?.let { add("Un e-mail de vérification est envoyé à $it") }
                })
            })
        })
    })
}

/** The documents screen's data: each of the user's contracts, then its documents (the PDF link in "@controls"). */
private fun documentsOf(call: Call, user: JsonObject): JsonObject {
    val cids = user.arr("contracts").map { it.asString }
    val contracts = JsonArray()
    cids.forEach { cid ->
        val c = call.data.obj("contracts")?.obj(cid) ?: return@forEach
        contracts.add(JsonObject().apply {
            addProperty("cid", cid)
            addProperty("label", c.str("offerName"))
            addProperty("marketingOperator", c.str("brand"))
            addProperty("publicNumber", c.obj("telco")?.str("publicNumber"))
            addProperty("status", c.str("status"))
        })
    }
    val documents = JsonArray()
    customer(call).arr("documents").map { it.asJsonObject }.filter { it.str("cid") in cids }.forEach { d ->
        documents.add(d.deepCopy().apply {
            add("@controls", JsonObject().apply {
                add("self", JsonObject().apply { addProperty("href", "mesdocuments/v1.0/documents/${d.str("id")}") })
            })
        })
    }
    return JsonObject().apply { add("contracts", contracts); add("documents", documents) }
}

/** The user's appointments, as stored (the list itself: changes are kept). */
private fun appointmentsOf(call: Call, user: JsonObject): JsonArray {
    val byUser = customer(call).obj("appointments") ?: JsonObject().also { customer(call).add("appointments", it) }
    val id = user.str("id")!!
    return byUser.get(id)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { byUser.add(id, it) }
}

/** The appointment with the actions its state allows ("@controls"): a planned one may be moved, changed or cancelled. */
private fun withControls(appointment: JsonObject): JsonObject = appointment.deepCopy().apply {
    if (str("state") == "planned" || str("state") == "imminent") add("@controls", JsonObject().apply {
        listOf("ecd:modifyFreeSlot", "ecd:shopModifyComment", "ecd:shopModifyContact", "ecd:cancelAppointment")
            .forEach { add(it, JsonObject().apply { addProperty("href", "appointments/${str("id")}") }) }
    })
}

/** A booking: the appointment sent, given an id and the planned state, the store's details. */
private fun book(call: Call, user: JsonObject): MockResponse {
    val sent = body(call)
    val slot = sent.obj("slot") ?: return error(400, "an appointment needs a slot")
    if (slot.str("startDate") == null && slot.str("idFreeSlot") == null) return error(400, "an appointment needs a slot")
    val list = appointmentsOf(call, user)
    val number = (customer(call).get("nextAppointment")?.asInt ?: 1)
    customer(call).addProperty("nextAppointment", number + 1)
    sent.addProperty("id", "RDV-%04d".format(number))
    sent.addProperty("state", "planned")
    sent.obj("relatedStore")?.let { store ->
        customer(call).arr("stores").map { it.asJsonObject }
            .firstOrNull { it.str("advCode") == store.str("advCode") }
            ?.let { known -> known.entrySet().forEach { (k, v) -> if (!store.has(k)) store.add(k, v) } }
    }
    list.add(sent)
    return json(sent, 201)
}

/** A change (comment, contact or slot): the fields sent replace the stored ones. */
private fun change(call: Call, user: JsonObject): MockResponse {
    val stored = appointmentsOf(call, user).map { it.asJsonObject }.firstOrNull { it.str("id") == call.params["id"] }
        ?: return error(404, "no appointment ${call.params["id"]}")
    body(call).entrySet().filter { it.key != "natureAppointmentType" && it.key != "phoneContact" }
        .forEach { (k, v) -> stored.add(k, v) }
    return json(stored)
}

/** The appointments already planned for the external ids of the intents sent. */
private fun existingFor(call: Call, user: JsonObject): JsonArray {
    val wanted = JsonParser.parseString(call.request.body.clone().readUtf8()).asJsonArray
        .flatMap { it.asJsonObject.arr("relatedExternalIds").map { id -> id.asJsonObject.str("keyValue") } }.toSet()
    return JsonArray().apply {
        appointmentsOf(call, user).filter { a ->
            a.asJsonObject.arr("relatedExternalIds").any { id -> id.asJsonObject.str("keyValue") in wanted }
        }.forEach { add(it) }
    }
}

/**
 * Free slots from the asked start date: the data's opening days (weekday numbers, 1 = Monday) and
 * times, over two weeks, without the slots already booked.
 */
private fun freeSlots(call: Call): JsonArray {
    val hours = customer(call).obj("openingHours") ?: return JsonArray()
    val start = LocalDate.parse(call.query("startDate")!!.take(10))
    val openDays = hours.arr("days").map { it.asInt }.toSet()
    val booked = customer(call).obj("appointments")?.entrySet()?.flatMap { (_, l) ->
        l.asJsonArray.mapNotNull { it.asJsonObject.obj("slot")?.str("startDate")?.take(16) }
    }?.toSet() ?: emptySet()
    val days = JsonArray()
    for (d in 0 until 14) {
        val day = start.plusDays(d.toLong())
        if (day.dayOfWeek.value !in openDays) continue
        val times = JsonArray()
        hours.arr("times").forEach { t ->
            val from = t.asJsonObject.str("startTime")!!
            if ("${day}T$from" in booked) return@forEach
            times.add(JsonObject().apply {
                addProperty("id", "$day-$from")
                addProperty("startTime", from)
                addProperty("endTime", t.asJsonObject.str("endTime"))
            })
        }
        if (times.size() > 0) days.add(JsonObject().apply { addProperty("day", day.toString()); add("times", times) })
    }
    return days
}
