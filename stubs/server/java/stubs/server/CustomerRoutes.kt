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
    Route("PUT", "account/v2.0/account/users/current/consents/:permId") { signedIn(it) { user -> setConsent(it, user) } },
    // Usage controls (aster) of one of the user's contracts: `customer.usageControls.<cid>`.
    Route("GET", "usages/usagesControl/contracts/:cid") { signedIn(it) { user ->
        val cid = it.params["cid"]!!
        if (user.arr("contracts").none { c -> c.asString == cid }) error(403, "not a contract of the user")
        else customer(it).obj("usageControls")?.obj(cid)?.let { u -> json(u) } ?: error(404, "no usage controls") } },
    Route("GET", "account/v2.0/identification/users/current") { signedIn(it) { user ->
        val account = accountOf(it, user) ?: return@signedIn error(404, "no account")
        json(JsonObject().apply {
            add("identity", JsonObject().apply {
                addProperty("firstName", user.str("firstName")); addProperty("lastName", user.str("lastName"))
                account.obj("identity")?.let { i -> i.get("isPremium")?.let { p -> add("isPremium", p) }; i.obj("premium")?.let { p -> add("premium", p) } }
            })
            account.obj("contactInformations")?.let { c -> add("contactInformation", c) }
            // What the customer may do: change the postal address, move (links of the data).
            account.obj("postalAddress")?.obj("@controls")?.let { c -> add("postalAddress", JsonObject().apply { add("@controls", c) }) }
            account.obj("@controls")?.let { c -> add("@controls", c) }
        }) } },
    // Applications catalog (the brand's apps, base URL of ApplicationManager): the sections of the
    // data, and the usage stats the app posts, kept in the data.
    Route("GET", "api.php/get") { call ->
        if (call.query("apikey").isNullOrEmpty()) error(400, "no apikey")
        else json(JsonObject().apply { add("items", customer(call).obj("applications")?.arr("items") ?: JsonArray()) }) },
    Route("POST", "api.php/stats") { call ->
        val apps = customer(call).obj("applications") ?: return@Route error(404, "no catalog")
        val stats = apps.arr("stats").also { apps.add("stats", it) }
        call.bodyArray().forEach { st ->
            stats.add(st.asJsonObject.apply { addProperty("deviceid", call.query("deviceid")) })
        }
        noContent() },
    // Help (helpme): each talk step answers the page of the data named by the user's input (a
    // rubric, a question's code, typed text); the steps are kept in the data.
    Route("POST", "helpme/v2/talk/users/current") { signedIn(it) { user -> helpTalk(it, user) } },
    // Civil status: the change form built from the account, and the change request the app sends.
    Route("GET", "account/changeCivilityForm") { signedIn(it) { user -> civilityForm(it, user)?.let { f -> json(f) } ?: error(404, "no account") } },
    Route("POST", "account/changeCivilityRequest") { signedIn(it) { user -> changeCivility(it, user) } },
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
    // A document's PDF, and a contract's proof (attestation), built from the data.
    Route("GET", "mesdocuments/v1.0/documents/:id") { signedIn(it) { user -> documentPdf(it, user) } },
    Route("GET", "mesdocuments/v1.0/attestations/:cid") { signedIn(it) { user -> proofOfContract(it, user) } },
    // Family (base URL appErbFamilleBaseUrl): the user's family, its members and their contracts.
    Route("GET", "cockpitFamille/families") { signedIn(it) { user -> familyOf(it, user)?.let { f -> json(f) } ?: error(403, "not eligible") } },
    Route("POST", "cockpitFamille/families/:fid/members") { signedIn(it) { user -> addMember(it, user) } },
    Route("POST", "cockpitFamille/families/:fid/members/:mid/updatePersonalInfo") { signedIn(it) { user ->
        changeMember(it, user) { m, sent -> sent.obj("personalInfo")?.entrySet()?.forEach { (k, v) -> m.add(k, v) } } } },
    Route("POST", "cockpitFamille/families/:fid/members/:mid/updateAssociatedContracts") { signedIn(it) { user ->
        changeMember(it, user) { m, sent ->
            val before = m.arr("associatedContracts").map { c -> c.asJsonObject }
            setContracts(m, sent.arr("contracts")); leaveOthers(familyOf(it, user)!!, m); askProcurations(it, familyOf(it, user)!!, m, before)
        } } },
    Route("DELETE", "cockpitFamille/families/:fid/members/:mid") { signedIn(it) { user -> removeMember(it, user) } },
    Route("GET", "cockpitFamille/familyAdvantages") { signedIn(it) { _ ->
        customer(it).obj("familyAdvantage")?.let { a -> json(a) } ?: error(404, "no advantage") } },
    // Payment means (base URL appErbFacturesBaseUrl): each contract's mean, the IBANs, the changes.
    Route("GET", "facture/v1.0/soldeNix/users/current") { signedIn(it) { user -> json(paymentMeansOf(it, user)) } },
    Route("GET", "facture/v1.0/soldeNix/users/current/contracts/:cid") { signedIn(it) { user ->
        paymentMeansOf(it, user).map { m -> m.asJsonObject }.firstOrNull { m -> m.str("cid") == it.params["cid"] }
            ?.let { m -> json(m) } ?: error(404, "no payment mean for ${it.params["cid"]}") } },
    Route("GET", "facture/v1.0/ibans/users/current") { signedIn(it) { user ->
        ibansOf(it, user).lastOrNull()?.let { i -> json(i) } ?: error(404, "no IBAN") } },
    Route("POST", "facture/v1.0/soldeNix/users/current/contracts/:cid/ibanForm") { signedIn(it) { user -> ibanForm(it, user) } },
    Route("POST", "facture/v1.0/soldeNixUpdates/users/current/contracts") { signedIn(it) { user -> changePaymentMean(it, user) } },
    // The bank's IBAN form page that transactionUrl opens: typing an IBAN adds it to the user's, then goes to successUrl.
    Route("GET", "facture/v1.0/ibanForm/:cid") { call -> ibanFormPage(call) },
    Route("POST", "facture/v1.0/ibanForm/:cid") { call -> ibanTyped(call) },
    Route("GET", "facture/v1.0/debitDate/:cid") { call -> debitDatePage(call) },
    Route("GET", "facture/v1.0/paymentPromise/:cid") { call -> promisePage(call) },
    Route("POST", "facture/v1.0/paymentPromise/:cid") { call -> promiseMade(call) },
    Route("POST", "facture/v1.0/debitDate/:cid") { call -> debitDateChosen(call) },
    // Bills (base URL appErbFacturesBaseUrl).
    Route("GET", "facture/v2.0/billsAndPaymentInfos/users/current/contracts/:cid") { signedIn(it) { user -> billsAndPayment(it, user) } },
    // Consumption (base URL appErbSuiviConsoBaseUrl).
    Route("GET", "suiviconso/v1.0/suiviconso/contracts/:cid") { signedIn(it) { user -> consumption(it, user) } },
    Route("GET", "suiviconso/user-activity/contracts/:cid") { signedIn(it) { user -> userActivities(it, user) } },
    Route("GET", "suiviconso/transaction-detail/contracts/:cid") { signedIn(it) { user -> transactionDetail(it, user) } },
    Route("GET", "facture/historicBills") { signedIn(it) { user -> historicBills(it, user) } },
    Route("GET", "facture/v1.0/pdf") { signedIn(it) { user -> billPdf(it, user) } },
    Route("GET", "facture/v1.0/historicPdf/contracts/:cid") { signedIn(it) { user -> historicPdf(it, user) } },
    Route("GET", "facture/v1.0/consumptionsReport/contracts/:cid") { signedIn(it) { user -> consumptionReport(it, user) } },
    Route("GET", "facture/v1.0/billServices/contracts/:cid") { signedIn(it) { user ->
        servicesOf(it, user)?.let { s -> json(evvaLor(s)) } ?: error(403, "contract ${it.params["cid"]} is not one of this user's") } },
    Route("PUT", "facture/v1.0/billServices/contracts/:cid") { signedIn(it) { user -> changeServices(it, user, subscribe = false) } },
    Route("POST", "facture/v1.0/billServices/contracts/:cid") { signedIn(it) { user -> changeServices(it, user, subscribe = true) } },
    Route("DELETE", "facture/v1.0/billServices/contracts/:cid") { signedIn(it) { user ->
        val s = servicesOf(it, user) ?: return@signedIn error(403, "contract ${it.params["cid"]} is not one of this user's")
        s.addProperty("electronic", false)
        json(evvaLor(s)) } },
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

private fun accountOf(call: Call, user: JsonObject): JsonObject? = customer(call).obj("accounts")?.obj(user.str("id")!!)

/**
 * One help step: the page of `customer.helpme.pages` keyed by the input (unknown input gets the
 * "unknown" page), with the conversation's id; the step is appended to `customer.helpme.talks`.
 */
private fun helpTalk(call: Call, user: JsonObject): MockResponse {
    val help = customer(call).obj("helpme") ?: return error(404, "no help")
    val parameters = call.body().obj("parameters") ?: return error(400, "no parameters")
    val input = parameters.str("userInput") ?: return error(400, "no input")
    val talks = help.arr("talks").also { help.add("talks", it) }
    val contextId = parameters.str("contextId")?.takeIf { it.isNotEmpty() } ?: "HM-${talks.size() + 1}"
    talks.add(JsonObject().apply {
        addProperty("user", user.str("id")); addProperty("contextId", contextId); addProperty("userInput", input)
        parameters.obj("variables")?.let { add("variables", it) }
    })
    val pages = help.obj("pages") ?: JsonObject()
    val page = (pages.obj(input) ?: pages.obj("unknown") ?: return error(404, "no page")).deepCopy()
    return json(page.apply { addProperty("contextId", contextId) })
}

/** The civil-status form: the person as the account knows it, the reasons and the files required. */
private fun civilityForm(call: Call, user: JsonObject): JsonObject? {
    val account = accountOf(call, user) ?: return null
    val civility = account.obj("civility") ?: JsonObject()
    return JsonObject().apply {
        add("person", JsonObject().apply {
            addProperty("firstName", user.str("firstName")); addProperty("lastName", user.str("lastName"))
            addProperty("emailAddress", account.obj("contactInformations")?.obj("email")?.str("address"))
            addProperty("gender", civility.str("gender")); addProperty("isNsru", civility.get("isNsru")?.asBoolean ?: false)
        })
        add("reasons", customer(call).arr("civilityReasons"))
        customer(call).obj("civilityAttachments")?.let { add("attachmentsRequirements", it) }
    }
}

/**
 * A civil-status change: the form part ("formBody") of the multipart request is stored in the
 * account's requests; a request without a reason or a name is refused.
 */
private fun changeCivility(call: Call, user: JsonObject): MockResponse {
    val account = accountOf(call, user) ?: return error(404, "no account")
    val body = call.request.body.clone().readUtf8()
    val part = body.indexOf("name=\"formBody\"").takeIf { it >= 0 } ?: return error(400, "no form")
    val form = com.google.gson.stream.JsonReader(java.io.StringReader(body.substring(body.indexOf('{', part))))
        .let { JsonParser.parseReader(it).asJsonObject }
    if (form.str("reasonId").isNullOrEmpty() || form.str("lastName").isNullOrEmpty()) return error(400, "reason and name required")
    val requests = account.arr("civilityRequests").also { account.add("civilityRequests", it) }
    requests.add(form)
    return json(JsonObject().apply {
        addProperty("email", form.str("emailAddress"))
        addProperty("message", "Votre demande n°${requests.size()} est enregistrée ; une réponse sera envoyée à ${form.str("emailAddress")}.")
    })
}

/**
 * New contact means: each one sent (email, mobile, landline) that differs from the stored one
 * replaces it and waits for its check ("not verified"); an email without "@" is refused.
 */
private fun changeContacts(call: Call, user: JsonObject): MockResponse {
    val account = accountOf(call, user) ?: return error(404, "no account")
    val sent = call.body()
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

/** A consent given or refused (the instant-partner screen): the user's permission of that id takes the sent state and is no longer the default. */
private fun setConsent(call: Call, user: JsonObject): MockResponse {
    val permission = user.obj("elneTra")?.arr("permissions")?.map { it.asJsonObject }?.firstOrNull { it.str("permId") == call.params["permId"] }
        ?: return error(404, "no permission ${call.params["permId"]}")
    val state = call.body().str("state") ?: return error(400, "no state")
    permission.addProperty("state", state)
    permission.addProperty("isDefaultValue", false)
    permission.addProperty("lastUpdateDate", LocalDate.now().toString())
    return json(JsonObject().apply { addProperty("state", state) })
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
            // A contract with an address has a proof of contract (its PDF link in "@controls").
            customer(call).obj("contractAddresses")?.obj(cid)?.let { a ->
                add("address", a)
                add("@controls", JsonObject().apply {
                    add("self", JsonObject().apply { addProperty("href", "mesdocuments/v1.0/attestations/$cid") })
                })
            }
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
    val sent = call.body()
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
    call.body().entrySet().filter { it.key != "natureAppointmentType" && it.key != "phoneContact" }
        .forEach { (k, v) -> stored.add(k, v) }
    return json(stored)
}

/** The appointments already planned for the external ids of the intents sent. */
private fun existingFor(call: Call, user: JsonObject): JsonArray {
    val wanted = call.bodyArray()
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

/** The user's family, created with the user as its first member when the app asks for it ("creation"). */
private fun familyOf(call: Call, user: JsonObject): JsonObject? {
    val families = customer(call).obj("families") ?: JsonObject().also { customer(call).add("families", it) }
    families.obj(user.str("id")!!)?.let { return it }
    if (call.query("creation") != "true") return null
    return JsonObject().apply {
        addProperty("id", "F-${user.str("id")}"); addProperty("ownerPid", "M-${user.str("id")}"); addProperty("readOnly", false)
        add("members", JsonArray().apply { add(JsonObject().apply {
            addProperty("id", "M-${user.str("id")}")
            addProperty("firstName", user.str("firstName")); addProperty("lastName", user.str("lastName"))
            addProperty("readOnly", false); addProperty("deletable", false)
            add("mobilePhoneCarrier", JsonObject().apply { addProperty("type", "ORANGE_SOSH") })
            setContracts(this, JsonArray().apply { user.arr("contracts").forEach { cid ->
                add(JsonObject().apply { addProperty("type", "ORANGE_SOSH"); add("contractId", cid) }) } })
        }) })
        add("unusedMembers", JsonArray()); add("hiddenMembers", JsonArray())
    }.also { families.add(user.str("id")!!, it) }
}

/** The family of the path's id, if it is the user's. */
private fun familyFor(call: Call, user: JsonObject): JsonObject? =
    familyOf(call, user)?.takeIf { it.str("id") == call.params["fid"] }

/** A member's contracts as sent (type and id): the carrier of the first, the ids with an id. */
private fun setContracts(member: JsonObject, sent: JsonArray) {
    val contracts = sent.map { it.asJsonObject }
    contracts.firstOrNull()?.str("type")?.let { t -> member.add("mobilePhoneCarrier", JsonObject().apply { addProperty("type", t) }) }
    member.add("associatedContracts", JsonArray().apply {
        contracts.mapNotNull { it.str("contractId") }.forEach { id -> add(JsonObject().apply { addProperty("installedContractId", id) }) }
    })
}

/**
 * A contract the holder gives to another member than the owner comes with a procuration to give
 * (the page where the holder gives it); one the member already had keeps its own.
 */
private fun askProcurations(call: Call, family: JsonObject, member: JsonObject, before: List<JsonObject>) {
    if (member.str("id") == family.str("ownerPid")) return
    member.arr("associatedContracts").map { it.asJsonObject }.forEach { c ->
        val cid = c.str("installedContractId")
        before.firstOrNull { it.str("installedContractId") == cid }?.obj("procuration")?.let { c.add("procuration", it); return@forEach }
        val page = call.request.requestUrl!!.newBuilder().encodedPath("/procurations").query(null)
            .addQueryParameter("contract", cid).addQueryParameter("member", member.str("id")).build().toString()
        c.add("procuration", JsonObject().apply {
            addProperty("id", "P-$cid-${member.str("id")}"); addProperty("label", "Procuration")
            addProperty("description", "${member.str("firstName")} gère la ligne $cid")
            add("profileLink", JsonObject().apply { add("references", JsonArray().apply { add(JsonObject().apply {
                add("linkNative", JsonObject().apply { add("webview", JsonObject().apply {
                    addProperty("url", page); addProperty("title", "Procuration") }) })
            }) }) })
        })
    }
}

/** A contract is followed by one member: those now [member]'s leave the other members. */
private fun leaveOthers(family: JsonObject, member: JsonObject) {
    val ids = member.arr("associatedContracts").map { it.asJsonObject.str("installedContractId") }.toSet()
    listOf("members", "unusedMembers", "hiddenMembers").flatMap { family.arr(it).map { m -> m.asJsonObject } }
        .filter { it.str("id") != member.str("id") }.forEach { other ->
            val kept = other.arr("associatedContracts").filter { c -> c.asJsonObject.str("installedContractId") !in ids }
            other.add("associatedContracts", JsonArray().apply { kept.forEach { add(it) } })
        }
}

/** A new member: its personal info and contracts, a new id; the same person twice is refused. */
private fun addMember(call: Call, user: JsonObject): MockResponse {
    val family = familyFor(call, user) ?: return error(404, "no family ${call.params["fid"]}")
    val sent = call.body()
    val info = sent.obj("personalInfo") ?: return error(400, "a member needs its personal info")
    if (info.str("firstName").isNullOrBlank()) return error(400, "a member needs a first name")
    val all = listOf("members", "unusedMembers", "hiddenMembers").flatMap { family.arr(it).map { m -> m.asJsonObject } }
    if (all.any { it.str("firstName") == info.str("firstName") && it.str("lastName") == info.str("lastName") })
        return error(409, "${info.str("firstName")} is already a member")
    val number = customer(call).get("nextFamilyMember")?.asInt ?: (all.size + 1)
    customer(call).addProperty("nextFamilyMember", number + 1)
    val member = info.deepCopy().apply {
        addProperty("id", "M-$number"); addProperty("readOnly", false); addProperty("deletable", true)
        addProperty("deleteOperationType", "DELETE")
        setContracts(this, sent.arr("contracts"))
    }
    leaveOthers(family, member)
    (family.get("members")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { family.add("members", it) }).add(member)
    return json(member, 201)
}

/**
 * A change to a member of the user's family, answered with the member as stored. A hidden or
 * unused member whose contracts are sent as used ("isUsed") is a member again.
 */
private fun changeMember(call: Call, user: JsonObject, change: (JsonObject, JsonObject) -> Unit): MockResponse {
    val family = familyFor(call, user) ?: return error(404, "no family ${call.params["fid"]}")
    val list = listOf("members", "unusedMembers", "hiddenMembers").firstOrNull { l ->
        family.arr(l).any { it.asJsonObject.str("id") == call.params["mid"] } } ?: return error(404, "no member ${call.params["mid"]}")
    val member = family.arr(list).map { it.asJsonObject }.first { it.str("id") == call.params["mid"] }
    val sent = call.body()
    change(member, sent)
    if (list != "members" && sent.get("isUsed")?.asBoolean == true) {
        family.arr(list).remove(member); family.arr("members").add(member)
    }
    return json(member)
}

/** A member removed: one whose operation is HIDE goes to the hidden members, else it leaves the family. */
private fun removeMember(call: Call, user: JsonObject): MockResponse {
    val family = familyFor(call, user) ?: return error(404, "no family ${call.params["fid"]}")
    for (list in listOf("members", "unusedMembers")) {
        val members = family.arr(list)
        val member = members.map { it.asJsonObject }.firstOrNull { it.str("id") == call.params["mid"] } ?: continue
        if (member.get("deletable")?.asBoolean == false) return error(403, "${member.str("firstName")} can't be removed")
        members.remove(member)
        if (member.str("deleteOperationType") == "HIDE") family.arr("hiddenMembers").add(member)
        return json(member)
    }
    return error(404, "no member ${call.params["mid"]}")
}

private fun byUser(call: Call, key: String, user: JsonObject): JsonArray {
    val all = customer(call).obj(key) ?: JsonObject().also { customer(call).add(key, it) }
    val id = user.str("id")!!
    return all.get(id)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray().also { all.add(id, it) }
}

/** The payment mean of each of the user's contracts, as stored. */
private fun paymentMeansOf(call: Call, user: JsonObject): JsonArray = byUser(call, "paymentMeans", user)

private fun ibansOf(call: Call, user: JsonObject): JsonArray = byUser(call, "ibans", user)

/**
 * The IBAN form of a contract: the page where the customer types a new IBAN. The stand-in keeps
 * the form asked (action, contact) and answers its address.
 */
private fun ibanForm(call: Call, user: JsonObject): MockResponse {
    val cid = call.params["cid"]
    if (paymentMeansOf(call, user).none { it.asJsonObject.str("cid") == cid }) return error(404, "no payment mean for $cid")
    val sent = call.body()
    if (sent.str("action") == null) return error(400, "an IBAN form needs an action")
    sent.addProperty("user", user.str("id"))
    customer(call).add("ibanForms", (customer(call).obj("ibanForms") ?: JsonObject()).apply { add(cid, sent) })
    return json(JsonObject().apply { addProperty("transactionUrl", call.request.requestUrl!!.newBuilder()
        .encodedPath("/facture/v1.0/ibanForm/$cid").query(null).build().toString()) })
}

/** The IBAN form asked for the contract of the path, with the user who asked it. */
private fun askedIbanForm(call: Call): JsonObject? = customer(call).obj("ibanForms")?.obj(call.params["cid"]!!)

private fun ibanFormPage(call: Call): MockResponse {
    askedIbanForm(call) ?: return error(404, "no IBAN form for ${call.params["cid"]}")
    return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
        "<html><body><form method=\"post\" action=\"/facture/v1.0/ibanForm/${call.params["cid"]}\">" +
            "<input name=\"iban\"/><button type=\"submit\">Valider</button></form></body></html>")
}

/**
 * An IBAN typed in the form (two letters, two digits, then 11 to 30 letters or digits): it joins
 * the IBANs of the user who asked the form, with a new token, and the page goes to the form's
 * successUrl; a wrong one goes to its failUrl.
 */
private fun ibanTyped(call: Call): MockResponse {
    val form = askedIbanForm(call) ?: return error(404, "no IBAN form for ${call.params["cid"]}")
    val user = call.data.arr("users").map { it.asJsonObject }.first { it.str("id") == form.str("user") }
    val iban = call.form["iban"].orEmpty().replace(" ", "").uppercase()
    if (!Regex("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}").matches(iban))
        return MockResponse().setResponseCode(302).setHeader("Location", form.str("failUrl")!!)
    val ibans = ibansOf(call, user)
    ibans.add(JsonObject().apply {
        addProperty("token", "IBT-%02d".format(11 + ibans.size())); addProperty("endingBy", iban.takeLast(4))
        addProperty("bank", "Banque ${iban.substring(4, 9)}"); addProperty("bankCode", iban.substring(4, 9))
        addProperty("country", iban.take(2))
    })
    customer(call).obj("ibanForms")!!.remove(call.params["cid"])
    return MockResponse().setResponseCode(302).setHeader("Location", form.str("successUrl")!!)
}

/** The direct debit of a contract open to EDIT_DEBIT_DATE, whoever its user (the page is the operator's web page). */
private fun debitMean(call: Call): JsonObject? = customer(call).obj("paymentMeans")?.entrySet()
    ?.flatMap { it.value.asJsonArray.map { m -> m.asJsonObject } }
    ?.firstOrNull { it.str("cid") == call.params["cid"] && it.str("type") == "PRELEVEMENT" && it.arr("eligibility").any { e -> e.asString == "EDIT_DEBIT_DATE" } }

/** The days a direct debit may fall on. */
private val DEBIT_DAYS = listOf(5, 10, 15, 20)

private fun html(body: String): MockResponse =
    MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>$body</body></html>")

/** The debit-date page: the current day and the days to choose from. */
private fun debitDatePage(call: Call): MockResponse {
    val mean = debitMean(call) ?: return error(404, "no direct debit for ${call.params["cid"]}")
    if (call.query("done") != null)
        return html("<p>Votre prélèvement aura lieu le ${mean.get("debitDay").asInt} de chaque mois.</p>" +
            "<a href=\"?webview_action=closewebview\">Fermer</a>")
    return html("<p>Prélèvement le ${mean.get("debitDay")?.asInt} de chaque mois</p>" +
        "<form method=\"post\" action=\"/facture/v1.0/debitDate/${call.params["cid"]}\">" +
        DEBIT_DAYS.joinToString("") { "<input type=\"radio\" name=\"day\" value=\"$it\"/>$it" } +
        "<button type=\"submit\">Valider</button></form>")
}

/** A day chosen on the page: it becomes the contract's debit day and the page confirms it. */
private fun debitDateChosen(call: Call): MockResponse {
    val mean = debitMean(call) ?: return error(404, "no direct debit for ${call.params["cid"]}")
    val day = call.form["day"]?.toIntOrNull()
    if (day !in DEBIT_DAYS) return error(400, "no debit on day ${call.form["day"]}")
    mean.addProperty("debitDay", day); mean.addProperty("lastUpdated", LocalDate.now().toString())
    return MockResponse().setResponseCode(302).setHeader("Location", "/facture/v1.0/debitDate/${call.params["cid"]}?done=1")
}

/** The bills of a contract open to payment promises that has an unpaid bill, with what is left to pay. */
private fun promiseBills(call: Call): Pair<JsonObject, Int>? {
    val bills = customer(call).obj("bills")?.obj(call.params["cid"]!!) ?: return null
    val unpaid = billList(bills).filter { !isPaid(it) }.sumOf { it.get("amount").asInt }
    return if (unpaid > 0 && bills.get("promiseEligible")?.asBoolean == true) bills to unpaid else null
}

/** The payment-promise page: what is left to pay and the last day a promise may name (30 days on). */
private fun promisePage(call: Call): MockResponse {
    val (bills, unpaid) = promiseBills(call) ?: return error(404, "no promise for ${call.params["cid"]}")
    bills.obj("promise")?.let {
        return html("<p>Votre promesse de paiement de ${euros(it.get("amount").asInt)} le ${it.str("paymentDate")} est enregistrée.</p>" +
            "<a href=\"?webview_action=closewebview\">Fermer</a>")
    }
    return html("<p>Montant à régler ${euros(unpaid)}</p>" +
        "<form method=\"post\" action=\"/facture/v1.0/paymentPromise/${call.params["cid"]}\">" +
        "<input type=\"date\" name=\"date\" max=\"${LocalDate.now().plusDays(30)}\"/><button type=\"submit\">Je m'engage</button></form>")
}

/** A promise to pay what is left by a date from tomorrow to 30 days on: it is kept with the contract's bills. */
private fun promiseMade(call: Call): MockResponse {
    val (bills, unpaid) = promiseBills(call) ?: return error(404, "no promise for ${call.params["cid"]}")
    if (bills.has("promise")) return error(409, "a promise is already made for ${call.params["cid"]}")
    val date = runCatching { LocalDate.parse(call.form["date"]) }.getOrNull()
    if (date == null || date <= LocalDate.now() || date > LocalDate.now().plusDays(30))
        return error(400, "no promise for ${call.form["date"]}")
    bills.add("promise", JsonObject().apply {
        addProperty("paymentDate", date.toString()); addProperty("amount", unpaid); addProperty("made", LocalDate.now().toString())
    })
    return MockResponse().setResponseCode(302).setHeader("Location", "/facture/v1.0/paymentPromise/${call.params["cid"]}")
}

/**
 * A change of payment mean, to one the contract is open to (or the same mean with other bank
 * details when it is open to MODIF_COORD): direct debit (PRELEVEMENT, MODIF_COORD) or TIP needs one of the user's IBANs,
 * by its token; NON_DOMICILIE drops the IBAN. The stored mean is changed and dated today.
 */
private fun changePaymentMean(call: Call, user: JsonObject): MockResponse {
    val sent = call.body()
    val mean = paymentMeansOf(call, user).map { it.asJsonObject }.firstOrNull { it.str("cid") == sent.str("cid") }
        ?: return error(404, "no payment mean for ${sent.str("cid")}")
    val process = sent.str("type") ?: return error(400, "a change needs a type")
    val open = mean.arr("eligibility").map { it.asString }
    // The same mean with other bank details is a change of coordinates (MODIF_COORD).
    val allowed = process in open || (process == mean.str("type") && "MODIF_COORD" in open)
    if (!allowed) return error(409, "$process is not open to ${sent.str("cid")}")
    when (process) {
        "NON_DOMICILIE" -> { mean.addProperty("type", "NON_DOMICILIE"); mean.remove("iban") }
        "PRELEVEMENT", "MODIF_COORD", "TIP" -> {
            val token = sent.obj("iban")?.str("token")
            val iban = ibansOf(call, user).map { it.asJsonObject }.firstOrNull { it.str("token") == token }
                ?: return error(400, "unknown IBAN $token")
            mean.addProperty("type", if (process == "TIP") "TIP" else "PRELEVEMENT"); mean.add("iban", iban.deepCopy())
        }
        else -> return error(400, "unknown change $process")
    }
    mean.addProperty("lastUpdated", LocalDate.now().toString())
    return json(JsonObject().apply {
        addProperty("cid", mean.str("cid")); addProperty("type", mean.str("type")); add("iban", mean.obj("iban"))
        addProperty("lastUpdated", mean.str("lastUpdated")); addProperty("email", sent.str("email"))
        addProperty("emailAccountUpdated", false)
    })
}

/** A PDF of one page that shows [lines], as the PDF service answers it (base64 in JSON). */
private fun pdfAnswer(id: String, name: String, lines: List<String>): MockResponse {
    val text = lines.mapIndexed { i, l -> "BT /F1 12 Tf 50 ${780 - 20 * i} Td (${l.replace("(", "[").replace(")", "]")}) Tj ET" }.joinToString("\n")
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${text.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$text\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return json(JsonObject().apply {
        addProperty("id", id); addProperty("attachmentName", name); addProperty("attachmentFormat", "pdf")
        addProperty("attachment", java.util.Base64.getEncoder().encodeToString(out.toString().toByteArray(Charsets.ISO_8859_1)))
    })
}

/** A document of one of the user's contracts, as a PDF. */
private fun documentPdf(call: Call, user: JsonObject): MockResponse {
    val cids = user.arr("contracts").map { it.asString }
    val d = customer(call).arr("documents").map { it.asJsonObject }
        .firstOrNull { it.str("id") == call.params["id"] && it.str("cid") in cids } ?: return error(404, "no document ${call.params["id"]}")
    return pdfAnswer(d.str("id")!!, d.str("id")!!, listOfNotNull(d.str("name"), d.str("label"), d.str("createDate")))
}

/** The proof of contract of one of the user's contracts: holder, offer, number, address. */
private fun proofOfContract(call: Call, user: JsonObject): MockResponse {
    val cid = call.params["cid"]!!
    if (cid !in user.arr("contracts").map { it.asString }) return error(404, "no contract $cid")
    val c = call.data.obj("contracts")?.obj(cid) ?: return error(404, "no contract $cid")
    return pdfAnswer("ATT-$cid", "attestation-$cid", listOfNotNull("Attestation de contrat",
        "${user.str("firstName")} ${user.str("lastName")}", c.str("offerName"), c.obj("telco")?.str("publicNumber"),
        customer(call).obj("contractAddresses")?.obj(cid)?.str("value")))
}

/** The bills part of one of the user's contracts ("customer.bills"); null when the contract is not the user's. */
private fun billsOf(call: Call, user: JsonObject, cid: String?): JsonObject? {
    if (user.arr("contracts").none { it.asString == cid }) return null
    val all = customer(call).obj("bills") ?: JsonObject().also { customer(call).add("bills", it) }
    return all.obj(cid!!) ?: JsonObject().also { all.add(cid, it) }
}

private fun billList(bills: JsonObject): List<JsonObject> =
    bills.arr("bills").map { it.asJsonObject }.sortedByDescending { it.str("date") }

private fun isPaid(bill: JsonObject) = bill.get("paid")?.asBoolean != false

/** The PDF link of a bill, with the keys the PDF call sends back. */
private fun pdfHref(bill: JsonObject) = "facture/v1.0/pdf?billDate=${bill.str("date")}" +
    "&credentialKeyForPdf=${bill.str("credentialKey")}&imageDirectory=img&collection=FAC"

/**
 * Bills and payment of a contract: the newest bill (with its breakdown when detail=true), the
 * history newest first, the payment status worked out from the unpaid bills with one option
 * paying them all, the payments received, and the bill home's navigation links.
 */
private fun billsAndPayment(call: Call, user: JsonObject): MockResponse {
    val cid = call.params["cid"]
    val data = billsOf(call, user, cid) ?: return error(403, "contract $cid is not one of this user's")
    val bills = billList(data)
    if (bills.isEmpty()) return noContent()
    val detail = call.query("detail") == "true"
    fun item(b: JsonObject, withDetail: Boolean) = JsonObject().apply {
        addProperty("date", b.str("date"))
        addProperty("amount", b.get("amount").asInt)
        if (!isPaid(b)) addProperty("unpaidAmount", b.get("amount").asInt)
        // the account's balance after this bill: what it and the older bills leave unpaid
        val balance = bills.drop(bills.indexOf(b)).filter { !isPaid(it) }.sumOf { it.get("amount").asInt }
        if (balance > 0) addProperty("balance", balance)
        addProperty("hrefPdf", pdfHref(b))
        if (withDetail) b.get("aggregationLevel2")?.let { add("aggregationLevel2", it.deepCopy()) }
    }
    val unpaid = bills.filter { !isPaid(it) }.sumOf { it.get("amount").asInt }
    val promiseEligible = promiseBills(call)?.first
    val promise = promiseEligible?.obj("promise")
    val promiseOpen = promiseEligible != null && promise == null
    fun webview(path: String) = JsonObject().apply { add("webview", JsonObject().apply {
        addProperty("url", call.request.requestUrl!!.resolve(path).toString())
    }) }
    val mean = paymentMeansOf(call, user).map { it.asJsonObject }.firstOrNull { it.str("cid") == cid }
    return json(JsonObject().apply {
        if (promiseEligible != null) add("paymentPromise", JsonObject().apply {
            add("promise", JsonObject().apply {
                addProperty("eligibility", promiseOpen); addProperty("effective", promise != null)
                promise?.let { addProperty("paymentDate", it.str("paymentDate")) }
            })
            add("rdv", JsonObject().apply { addProperty("eligibility", false) })
            add("linkPayment", webview("/facture/paiement/$cid"))
        })
        // A contract open to direct debit but paid otherwise is offered it.
        if (mean != null && mean.str("type") != "PRELEVEMENT" && mean.arr("eligibility").any { it.asString == "PRELEVEMENT" })
            add("pushLinks", JsonArray().apply { add(JsonObject().apply { addProperty("id", "directDebit") }) })
        add("lastBill", item(bills.first(), detail))
        add("billsHistory", JsonObject().apply {
            add("billList", JsonArray().apply { bills.forEach { add(item(it, false)) } })
            oldBillsHref(cid!!, data)?.let { addProperty("oldBillsHref", it) }
        })
        add("payment", JsonObject().apply {
            if (unpaid > 0) addProperty("unpaidAmount", unpaid)
            add("status", JsonObject().apply {
                addProperty("id", if (unpaid > 0) "FACTURE_IMPAYEE" else "FACTURE_PAYEE")
                addProperty("label", if (unpaid > 0) "Montant à régler" else "Facture réglée")
            })
            add("history", data.arr("payments").deepCopy())
            if (unpaid > 0) add("support", JsonObject().apply { add("unduePaymentRisks", JsonObject().apply {
                addProperty("title", "Les risques d'un retard de paiement"); add("appLink", webview("/facture/risques"))
            }) })
            // While a promise may be made, the option leads to the promise page.
            if (unpaid > 0) add("options", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("title", "Payer ma facture")
                    addProperty("amount", unpaid)
                    addProperty("navigationId", "facture-paiement:payTotalBillAmount")
                    add("link", webview(if (promiseOpen) "/facture/v1.0/paymentPromise/$cid" else "/facture/paiement/$cid"))
                })
            })
        })
        add("navigationLinks", JsonArray().apply {
            listOf("historic", "consumption", "parameters", "soldeNix").forEach { id ->
                add(JsonObject().apply { addProperty("id", id) })
            }
            if (debitMean(call) != null) add(JsonObject().apply {
                addProperty("id", "debitDate")
                add("appLink", webview("/facture/v1.0/debitDate/$cid"))
            })
        })
    })
}

/** The bill services of a contract (e-bill and its notifications), kept under "services" of its bills. */
private fun servicesOf(call: Call, user: JsonObject): JsonObject? {
    val bills = billsOf(call, user, call.params["cid"]) ?: return null
    return bills.obj("services") ?: JsonObject().apply {
        addProperty("electronic", false)
        addProperty("email", accountOf(call, user)?.obj("contactInformations")?.obj("email")?.str("address") ?: "")
        addProperty("phone", ""); addProperty("sms", false)
    }.also { bills.add("services", it) }
}

/** The choices of the communications detail printed on the bill. */
private val BILL_DETAILS = linkedMapOf("PARTIAL" to "Numéros partiellement masqués", "FULL" to "Numéros complets")

/** The bill services as the parameters, notifications and e-bill screens read them, from the stored state. */
private fun evvaLor(s: JsonObject): JsonObject {
    val electronic = s.get("electronic")?.asBoolean == true
    val email = JsonObject().apply {
        addProperty("title", "Par e-mail"); addProperty("value", s.str("email")); addProperty("eligibility", true)
    }
    val sms = JsonObject().apply {
        addProperty("title", "Par SMS"); addProperty("value", s.str("phone")); addProperty("eligibility", true)
        addProperty("eligibilityNumMobile", true); addProperty("display", true)
        addProperty("activated", s.get("sms")?.asBoolean == true)
        addProperty("activatedLabel", "Activées"); addProperty("notActivatedLabel", "Non activées")
    }
    val chosen = s.str("detail") ?: "PARTIAL"
    val billDetail = JsonObject().apply {
        addProperty("title", "Détail des communications"); addProperty("sectionTitle", "Numéros affichés")
        addProperty("label", BILL_DETAILS.getValue(chosen)); addProperty("modificationsEnabled", true)
        add("items", JsonArray().apply { BILL_DETAILS.forEach { (value, label) -> add(JsonObject().apply {
            addProperty("title", label); addProperty("label", label); addProperty("value", value); addProperty("activated", value == chosen)
        }) } })
    }
    return JsonObject().apply {
        addProperty("billType", if (electronic) "FE" else "FP")
        addProperty("displayEditButton", true)
        add("notif", JsonObject().apply {
            addProperty("title", "Notifications de facture"); addProperty("modificationsEnabled", true)
            addProperty("inSubscription", false); add("notifEmail", email); add("notifSMS", sms)
        })
        add("billDetail", billDetail)
        add("format", JsonObject().apply {
            addProperty("title", "Format de facture"); addProperty("sectionTitle", "Type de facture")
            addProperty("label", if (electronic) "Facture électronique" else "Facture papier")
            addProperty("modificationsEnabled", true); addProperty("inSubscription", false)
            add("button", JsonObject().apply {
                addProperty("label", if (electronic) "Revenir à la facture papier" else "Passer à la facture électronique")
                if (electronic) add("paperBill", JsonObject().apply {
                    addProperty("title", "Facture papier"); addProperty("buttonLabel", "Confirmer le passage au papier")
                    add("labelItems", JsonArray().apply { add("Votre facture vous sera envoyée par courrier") })
                })
            })
        })
        add("confirmation", JsonObject().apply {
            addProperty("status", "OK"); addProperty("title", "Vos préférences de facture sont enregistrées")
        })
        if (!electronic) {
            add("electronicBill", JsonObject().apply {
                addProperty("title", "La facture électronique"); addProperty("buttonLabel", "Je choisis la facture électronique")
                add("labelItems", JsonArray().apply { add("Gratuite"); add("Disponible chaque mois dans l'application") })
            })
            add("subscriptFE", JsonObject().apply {
                add("format", JsonObject().apply { addProperty("title", "Passage à la facture électronique") })
                add("billDetail", billDetail); add("notifEmail", email); add("notifSMS", sms)
            })
        }
    }
}

/**
 * A change of the bill notifications or of the communications detail (PUT), or an e-bill
 * subscription (POST, with both): the e-mail and mobile number sent are stored (SMS notices on
 * when a number is sent), an e-mail without "@" or an unknown detail is refused. A subscription
 * turns the e-bill on; a contract already on it is refused.
 */
private fun changeServices(call: Call, user: JsonObject, subscribe: Boolean): MockResponse {
    val s = servicesOf(call, user) ?: return error(403, "contract ${call.params["cid"]} is not one of this user's")
    val sent = call.body()
    val detail = sent.str("detail")
    if (detail != null && detail !in BILL_DETAILS) return error(400, "unknown detail $detail")
    if (subscribe && s.get("electronic")?.asBoolean == true) return error(409, "already subscribed to the e-bill")
    if (sent.has("email") || subscribe) {
        val email = sent.str("email").orEmpty()
        if (!email.contains("@")) return error(400, "invalid email $email")
        val phone = sent.str("phoneNumber").orEmpty()
        s.addProperty("email", email); s.addProperty("phone", phone); s.addProperty("sms", phone.isNotEmpty())
    }
    detail?.let { s.addProperty("detail", it) }
    if (subscribe) s.addProperty("electronic", true)
    return json(evvaLor(s))
}

/** How each usage of the consumption report is named, counted and shown. */
private val REPORT_USAGES = listOf(
    Triple("data", "usageDataVolume", "Internet mobile") to "Mo",
    Triple("calls", "usageVoix", "Appels") to "min",
    Triple("sms", "usageSms", "SMS") to "SMS",
)

/**
 * The consumption report (BDC) of a contract, worked out from its monthly usage ("usage" of its
 * bills): per usage, one bar a month (included, beyond, out of the plan), the total and the
 * monthly average, and one detail a month with the keys of that month's bill PDF.
 */
private fun consumptionReport(call: Call, user: JsonObject): MockResponse {
    val cid = call.params["cid"]
    val bills = billsOf(call, user, cid) ?: return error(403, "contract $cid is not one of this user's")
    val months = bills.arr("usage").map { it.asJsonObject }.sortedBy { it.str("month") }
    if (months.isEmpty()) return noContent()
    val line = call.data.obj("contracts")?.obj(cid!!)?.obj("telco")?.str("publicNumber")
    fun part(m: JsonObject, key: String, p: String) = m.obj(key)?.get(p)?.asInt ?: 0
    // the data's carbon footprint, from the line's grams of CO2e a Go
    val gramsPerGo = consumptionOf(call, user, cid)?.get("carbonGramsPerGo")?.asInt
    fun rate(v: Int, total: Int, unit: String) = JsonObject().apply {
        addProperty("value", "$v $unit"); addProperty("percentage", if (total == 0) 0 else v * 100 / total)
    }
    val usages = JsonArray()
    REPORT_USAGES.forEach { (names, unit) ->
        val (key, code, title) = names
        val totals = listOf("included", "beyond", "outOf").associateWith { p -> months.sumOf { part(it, key, p) } }
        val total = totals.values.sum()
        usages.add(JsonObject().apply {
            add("summary", JsonObject().apply {
                addProperty("code", code); addProperty("title", title)
                addProperty("consumptionLabel", "$total $unit sur ${months.size} mois")
                add("graphics", JsonArray().apply { months.forEach { m -> add(JsonObject().apply {
                    listOf("included", "beyond", "outOf").forEach { p -> addProperty(p, part(m, key, p)) }
                }) } })
            })
            add("detail", JsonObject().apply {
                addProperty("label", title)
                if (key == "data" && gramsPerGo != null) { addProperty("carbonVolume", total * gramsPerGo / 1024); addProperty("carbonUnit", "g") }
                add("average", JsonObject().apply { addProperty("label", "Moyenne mensuelle"); addProperty("value", "${total / months.size} $unit") })
                add("included", rate(totals.getValue("included"), total, unit))
                add("beyond", rate(totals.getValue("beyond"), total, unit))
                add("outOf", rate(totals.getValue("outOf"), total, unit))
                add("billDetails", JsonArray().apply { months.reversed().forEach { m ->
                    val mTotal = listOf("included", "beyond", "outOf").sumOf { p -> part(m, key, p) }
                    add(JsonObject().apply {
                        addProperty("periodLabel", m.str("month"))
                        addProperty("consumptionLabel", "$mTotal $unit")
                        if (key == "data" && gramsPerGo != null) { addProperty("carbonVolumeDetail", mTotal * gramsPerGo / 1024); addProperty("carbonUnitDetail", "g") }
                        add("included", rate(part(m, key, "included"), mTotal, unit))
                        add("beyond", rate(part(m, key, "beyond"), mTotal, unit))
                        add("outOf", rate(part(m, key, "outOf"), mTotal, unit))
                        billList(bills).firstOrNull { b -> b.str("date")?.startsWith(m.str("month")!!) == true }?.let { b ->
                            add("electronicBill", JsonObject().apply {
                                addProperty("displayButtonText", "Voir la facture"); addProperty("billDate", b.str("date"))
                                addProperty("mainPdfDirectory", "img"); addProperty("credentialKeyForPdf", b.str("credentialKey"))
                                addProperty("collection", "FAC")
                            })
                        }
                    })
                } })
            })
        })
    }
    return json(JsonObject().apply {
        add("page", JsonObject().apply {
            add("title", JsonObject().apply { addProperty("first", "Bilan des communications"); addProperty("second", line) })
            add("number", JsonObject().apply {
                addProperty("customerBills", bills.arr("bills").size()); addProperty("months", months.size); addProperty("products", 1)
            })
        })
        add("equipments", JsonArray().apply { add(JsonObject().apply {
            addProperty("id", "mobile-$line"); addProperty("lineNumber", line)
            add("geographicalFilters", JsonArray().apply { add(JsonObject().apply {
                add("filter", JsonObject().apply { addProperty("label", "Depuis la France"); addProperty("code", "FRANCE") })
                addProperty("label", "Depuis la France")
                add("usages", usages)
            }) })
        }) })
    })
}

/**
 * The PDF of one of the user's bills, found by the credential key and date its link carries: a
 * one-page PDF naming the contract, the date and the amount. A key of no bill of the user's is a 404.
 */
private fun billPdf(call: Call, user: JsonObject): MockResponse {
    val key = call.query("credentialKey"); val date = call.query("date")
    val found = user.arr("contracts").map { it.asString }.firstNotNullOfOrNull { cid ->
        customer(call).obj("bills")?.obj(cid)?.let { b -> billList(b).firstOrNull { it.str("credentialKey") == key && it.str("date") == date }?.let { cid to it } }
    } ?: return error(404, "no bill $key of $date")
    val (cid, bill) = found
    val amount = bill.get("amount").asInt
    return pdfOf("Facture du ${bill.str("date")} - contrat $cid - ${amount / 100},${"%02d".format(amount % 100)} EUR")
}

/** The PDF of one of a contract's archived bills, by its tecId; otherwise a 404. */
private fun historicPdf(call: Call, user: JsonObject): MockResponse {
    val cid = call.params["cid"]
    val bills = billsOf(call, user, cid) ?: return error(403, "contract $cid is not one of this user's")
    val bill = bills.arr("oldBills").map { it.asJsonObject }.firstOrNull { it.str("tecId") == call.query("tecId") }
        ?: return error(404, "no archived bill ${call.query("tecId")}")
    val amount = bill.get("amount").asInt
    return pdfOf("Facture du ${bill.str("date")} - contrat $cid - ${amount / 100},${"%02d".format(amount % 100)} EUR")
}

/** A one-page PDF showing [text]. */
private fun pdfOf(text: String): MockResponse {
    val stream = "BT /F1 12 Tf 50 750 Td ($text) Tj ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${stream.length} >>\nstream\n$stream\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/pdf").setBody(out.toString())
}

/** The consumption part of one of the user's contracts ("customer.consumption"): its plan and what the line did. */
private fun consumptionOf(call: Call, user: JsonObject, cid: String?): JsonObject? {
    if (user.arr("contracts").none { it.asString == cid }) return null
    return customer(call).obj("consumption")?.obj(cid!!) ?: JsonObject()
}

private fun euros(cents: Int) = "${cents / 100},${"%02d".format(cents % 100)} €"

private fun go(mo: Int) = "%.1f Go".format(java.util.Locale.FRENCH, mo / 1024.0).replace(",0 ", " ")

/** A line's usage since the plan's renewal: mobile data used and its plan's (Mo), the share of the plan used (%), what is out of the plan (cents). */
private data class LineUsage(val dataMo: Int, val planMo: Int, val percent: Int, val outOf: Int)

private fun lineUsage(c: JsonObject): LineUsage {
    val acts = c.arr("activities").map { it.asJsonObject }
    val dataMo = acts.filter { it.str("type") == "data" }.sumOf { it.get("volumeMo")?.asInt ?: 0 }
    val planMo = c.get("planDataMo")?.asInt ?: 0
    return LineUsage(dataMo, planMo, if (planMo == 0) 0 else dataMo * 100 / planMo, acts.sumOf { it.get("price")?.asInt ?: 0 })
}

/**
 * The consumption of a contract's SIM as the dashboard shows it, from the same usage as below: the
 * data left of the plan (gauge, in Ko) and what is out of the plan (cents); null without usage.
 */
internal fun dashboardConsoFamilies(call: Call, cid: String): JsonArray? {
    val c = customer(call).obj("consumption")?.obj(cid) ?: return null
    val (dataMo, planMo, percent, outOf) = lineUsage(c)
    fun family(title: String, code: String, bundleCode: String, unit: String, value: Int, gauge: JsonObject?) = JsonObject().apply {
        addProperty("titleLong", title); addProperty("familyCode", code)
        add("bundle", JsonObject().apply {
            addProperty("bundleCode", bundleCode); gauge?.let { add("gaugeInfo", it) }
            add("summary", JsonObject().apply {
                addProperty("displayAlertIcon", code == "horsForfait")
                add("mainCredit", JsonObject().apply { addProperty("unit", unit); addProperty("value", value) })
            })
        })
    }
    return JsonArray().apply {
        add(family("Internet mobile", "internetMobile", "DATA", "VOLUM", (planMo - dataMo).coerceAtLeast(0) * 1024,
            JsonObject().apply { addProperty("percent", percent); addProperty("to", go(planMo)) }))
        if (outOf > 0) add(family("Hors forfait", "horsForfait", "HF", "CURRENCY", outOf, null))
    }
}

/**
 * The consumption of a contract's line, worked out from its activities since the plan's renewal:
 * the mobile data used against the plan (gauge), the calls and SMS of the plan, and what is out of
 * the plan (the activities with a price), with access to the list of activities.
 */
private fun consumption(call: Call, user: JsonObject): MockResponse {
    val cid = call.params["cid"]
    val c = consumptionOf(call, user, cid) ?: return error(403, "contract $cid is not one of this user's")
    val contract = call.data.obj("contracts")?.obj(cid!!)
    val usage = contract?.arr("usages")?.firstOrNull()?.asJsonObject
    val acts = c.arr("activities").map { it.asJsonObject }
    val (dataMo, planMo, percent, outOf) = lineUsage(c)
    val minutes = acts.filter { it.str("type") == "voice" }.sumOf { it.get("seconds")?.asInt ?: 0 } / 60
    val sms = acts.count { it.str("type") == "sms" }
    fun bundle(code: String, summary: JsonObject, gauge: JsonObject? = null) = JsonObject().apply {
        addProperty("bundleCode", code); add("summary", summary); gauge?.let { add("gaugeInfo", it) }
    }
    fun summary(usageText: String, mainText: String?, stateText: String? = null) = JsonObject().apply {
        addProperty("usageText", usageText); addProperty("mainText", mainText); stateText?.let { addProperty("stateText", it) }
        addProperty("displayGauge", stateText == null && mainText?.startsWith("sur") == true)
        // what is out of the plan is shown as an alert, with its detail
        addProperty("displayAlertIcon", stateText != null)
    }
    val families = JsonArray().apply {
        add(JsonObject().apply {
            addProperty("title", "Internet mobile"); addProperty("familyCode", "internetMobile")
            // the data's carbon footprint: the data's grams of CO2e a Go ("carbonGramsPerGo")
            add("familyCarbonFootprint", JsonObject().apply {
                addProperty("carbonVolume", dataMo * (c.get("carbonGramsPerGo")?.asInt ?: 0) / 1024)
                addProperty("carbonUnits", "g"); addProperty("displayCarbonText", "Votre usage de l'internet mobile a émis")
                addProperty("equivalenceText", "soit autant qu'un trajet en voiture de"); addProperty("equivalenceUnitsText", "km")
                c.obj("carbonLinks")?.entrySet()?.forEach { (name, link) -> add(name, link.deepCopy()) }
            })
            add("bundles", JsonArray().apply { add(bundle("DATA", summary("${go(dataMo)} utilisés", "sur ${go(planMo)}"),
                JsonObject().apply {
                    addProperty("percent", percent); addProperty("from", "0 Go"); addProperty("to", go(planMo))
                    // green, orange from 80 % of the plan, red once it is used up
                    addProperty("color", if (percent >= 100) "CD3C14" else if (percent >= 80) "FF7900" else "32C832")
                })) })
        })
        add(JsonObject().apply {
            addProperty("title", "Appels et SMS"); addProperty("familyCode", "communicationsDansLeForfait")
            add("bundles", JsonArray().apply { add(bundle("VOIX", summary("$minutes min d'appels et $sms SMS", "illimités"))) })
        })
        if (outOf > 0) add(JsonObject().apply {
            addProperty("title", "Hors forfait"); addProperty("familyCode", "horsForfait")
            add("bundles", JsonArray().apply { add(bundle("HF", summary("Hors forfait", euros(outOf), "Hors forfait :"))) })
        })
    }
    return json(JsonObject().apply { add("equipments", JsonArray().apply { add(JsonObject().apply {
        addProperty("equipmentId", "mobile-${usage?.str("usageLine")}"); addProperty("usageCode", usage?.str("usageCode"))
        addProperty("usageLine", usage?.str("usageLine")); addProperty("type", "mobile")
        add("synthesis", JsonObject().apply {
            addProperty("usageText", "${go(dataMo)} utilisés"); addProperty("mainText", "sur ${go(planMo)}")
            add("gauge", JsonObject().apply { addProperty("percent", percent) })
        })
        add("pageInfo", JsonObject().apply {
            addProperty("title", contract?.str("offerName")); addProperty("reinitDate", c.str("reinitDate"))
            addProperty("reinitText", "Renouvellement le ${c.str("reinitDate")}"); addProperty("userActivityAccess", true)
        })
        add("families", families)
    }) }) })
}

/**
 * The activities of a contract's line, newest first: those with a price for the out-of-plan
 * category, those of one type when a usage (voice, sms, data) is asked.
 */
private fun userActivities(call: Call, user: JsonObject): MockResponse {
    val cid = call.params["cid"]
    val c = consumptionOf(call, user, cid) ?: return error(403, "contract $cid is not one of this user's")
    val usage = call.query("usage")
    val rows = c.arr("activities").map { it.asJsonObject }
        .filter { call.query("category") != "horsForfait" || (it.get("price")?.asInt ?: 0) > 0 }
        .filter { usage !in setOf("voice", "sms", "data") || usage == it.str("type") }
        .sortedByDescending { it.str("date") }
    return json(JsonObject().apply {
        addProperty("totalEntries", rows.size); addProperty("loadingOver", true); addProperty("nextPage", 0)
        add("rows", JsonArray().apply { rows.forEach { a -> add(JsonObject().apply {
            addProperty("type", a.str("type")); addProperty("date", a.str("date")); addProperty("recipient", a.str("recipient"))
            addProperty("title", a.str("title") ?: when (a.str("type")) { "voice" -> "Appel"; "sms" -> "SMS"; else -> "Internet mobile" })
            addProperty("idTransaction", a.str("id"))
            add("volume", JsonObject().apply {
                when (a.str("type")) {
                    "data" -> { addProperty("unit", "KO"); addProperty("value", (a.get("volumeMo")?.asInt ?: 0) * 1024) }
                    "voice" -> { addProperty("unit", "S"); addProperty("value", a.get("seconds")?.asInt ?: 0) }
                    else -> { addProperty("unit", "NB"); addProperty("value", 1) }
                }
            })
            add("price", JsonObject().apply { addProperty("unit", "EUR"); addProperty("value", a.get("price")?.asInt ?: 0) })
        }) } })
    })
}

/** One activity of a contract's line, by its transaction id: what it was, when, its price. */
private fun transactionDetail(call: Call, user: JsonObject): MockResponse {
    val cid = call.params["cid"]
    val c = consumptionOf(call, user, cid) ?: return error(403, "contract $cid is not one of this user's")
    val id = call.query("idTransaction")
    val a = c.arr("activities").map { it.asJsonObject }.firstOrNull { it.str("id") == id }
        ?: return error(404, "no transaction $id")
    val price = a.get("price")?.asInt ?: 0
    return json(JsonObject().apply {
        addProperty("category", if (price > 0) "Hors forfait" else "Dans le forfait")
        addProperty("offerName", call.data.obj("contracts")?.obj(cid!!)?.str("offerName"))
        addProperty("transactionType", a.str("type"))
        addProperty("transactionTypeLabel", a.str("title") ?: a.str("type"))
        addProperty("date", a.str("date")); addProperty("price", price); addProperty("reference", a.str("id"))
    })
}

/** The link to a contract's archived bills, when it has some: the period before its oldest current bill. */
private fun oldBillsHref(cid: String, bills: JsonObject): String? {
    if (bills.arr("oldBills").size() == 0) return null
    val oldest = billList(bills).lastOrNull() ?: return null
    val end = oldest.str("date")!!
    return "facture/historicBills?startDate=${LocalDate.parse(end).minusYears(2)}&endDate=$end" +
        "&credentialKeyForPdf=${oldest.str("credentialKey")}&collection=FAC&cid=$cid"
}

/** The archived bills of one of the user's contracts within the period asked, newest first; 204 when there is none. */
private fun historicBills(call: Call, user: JsonObject): MockResponse {
    val cid = call.query("cid")
    val bills = billsOf(call, user, cid) ?: return error(403, "contract $cid is not one of this user's")
    val start = call.query("startDate").orEmpty(); val end = call.query("endDate") ?: "9999"
    val old = bills.arr("oldBills").map { it.asJsonObject }.filter { it.str("date")!! in start..end }.sortedByDescending { it.str("date") }
    if (old.isEmpty()) return noContent()
    return json(JsonObject().apply { add("oldBills", JsonArray().apply { old.forEach { b -> add(JsonObject().apply {
        addProperty("date", b.str("date")); addProperty("amount", b.get("amount").asInt)
        addProperty("entityName", "FACTURE"); addProperty("partitionKeyName", "cid"); addProperty("partitionKeyValue", cid)
        addProperty("tecId", b.str("tecId"))
    }) } }) })
}
