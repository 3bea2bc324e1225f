/*
 * The back-end stand-in's calls of the home box screens (standby, energy, wifi on/off, the box's
 * schedule, parental control restrictions, services status), answered from the "box" data of the
 * contract whose mlb service the header cfsid names. What the app sends (a standby level, a slot, a
 * restriction) is stored in the data and read back by the next call.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.error
import stubs.server.StandInServer.Companion.json
import stubs.server.StandInServer.Companion.obj
import stubs.server.StandInServer.Companion.str

private const val SCHEDULE = "mlb/wt/v1/device/schedule"
private const val RESTRICTIONS = "mlb/wt/v1/device/internetRestrictions/schedule"

internal val HOME_BOX_ROUTES = listOf(
    Route("GET", "mlb/wt/v1/capabilities") { box(it) { b -> part(b, "capabilities") } },
    Route("GET", "mlb/wt/v2/servicesStatus") { box(it) { b -> part(b, "servicesStatus") } },
    Route("GET", "mlb/wt/v3/servicesStatus") { box(it) { b -> part(b, "servicesStatus") } },
    Route("GET", "mlb/wt/v1/device/wifi") { box(it) { b -> part(b, "wifi") } },
    Route("PUT", "mlb/wt/v1/device/wifi") { box(it) { b -> json(merge(b, "wifi", sent(it))) } },
    Route("GET", "mlb/wt/v1/device/standby") { box(it) { b -> part(b, "standby") } },
    Route("PUT", "mlb/wt/v1/device/standby") { box(it) { b -> json(merge(b, "standby", sent(it))) } },
    // The current figures alone, or the history of the last months asked for.
    Route("GET", "mes/wt/v1/device/energyConsumption") { box(it) { b ->
        val energy = b.obj("energyConsumption") ?: return@box error(404, "no energy consumption")
        json(JsonObject().apply {
            add("referenceDate", energy.get("referenceDate"))
            add("currentValue", energy.get("currentValue"))
            it.query("maxLastMonthHistory")?.toInt()?.let { months ->
                add("powerusage_consumption_total_history", JsonArray().apply {
                    energy.arr("powerusage_consumption_total_history").toList().takeLast(months).forEach { m -> add(m) }
                })
            }
        }) } },

    // The box's schedule (standby and wifi slots).
    Route("GET", SCHEDULE) { box(it) { b -> json(schedule(b)) } },
    Route("PUT", SCHEDULE) { box(it) { b -> json(merge(b, "schedule", sent(it))) } },
    // Without a day, the whole planning is removed; with one, only that day's slots.
    Route("DELETE", SCHEDULE) { box(it) { b -> json(schedule(b).apply { removeDay(arr("slots"), it.query("day")) }) } },
    Route("POST", "$SCHEDULE/slot") { box(it) { b ->
        json(schedule(b).apply { addSlot(arr("slots"), sent(it)) }) } },
    Route("PUT", "$SCHEDULE/slot/:slotId") { box(it) { b ->
        val s = schedule(b)
        if (!replaceSlot(s.arr("slots"), it.params["slotId"]!!, sent(it))) return@box error(404, "no slot ${it.params["slotId"]}")
        json(s) } },
    Route("DELETE", "$SCHEDULE/slot/:slotId") { box(it) { b ->
        json(schedule(b).apply { arr("slots").removeAll { s -> s.asJsonObject.str("id") == it.params["slotId"] } }) } },

    // Internet restrictions of a box device (parental control): kept on the device of the list.
    Route("GET", RESTRICTIONS) { restrictions(it, it.query("deviceId")) { r -> json(r) } },
    Route("PUT", RESTRICTIONS) { restrictions(it, sent(it).str("deviceId")) { r ->
        sent(it).entrySet().filter { (k, v) -> k != "deviceId" && !v.isJsonNull }.forEach { (k, v) -> r.add(k, v) }
        r.addProperty("isRestrictionsActive", r.get("isPermanentRestrictionsActive")?.asBoolean == true ||
            (r.get("scheduleEnable")?.asBoolean == true && r.arr("slots").size() > 0))
        json(r) } },
    Route("DELETE", RESTRICTIONS) { restrictions(it, it.query("deviceId")) { r ->
        r.add("slots", JsonArray())
        r.addProperty("scheduleEnable", false)
        json(r) } },
    Route("POST", "$RESTRICTIONS/slot") { val body = sent(it)
        restrictions(it, body.str("deviceId")) { r ->
            addSlot(r.arr("slots").also { s -> r.add("slots", s) }, body.obj("slot") ?: JsonObject())
            json(r) } },
    Route("PUT", "$RESTRICTIONS/slot/:slotId") { val body = sent(it)
        restrictions(it, body.str("deviceId")) { r ->
            if (!replaceSlot(r.arr("slots"), it.params["slotId"]!!, body.obj("slot") ?: JsonObject())) return@restrictions error(404, "no slot ${it.params["slotId"]}")
            json(r) } },
    Route("DELETE", "$RESTRICTIONS/slot/:slotId") { restrictions(it, it.query("deviceId")) { r ->
        r.arr("slots").removeAll { s -> s.asJsonObject.str("id") == it.params["slotId"] }
        json(r) } },
)

private fun part(box: JsonObject, name: String): MockResponse =
    box.obj(name)?.let { json(it) } ?: error(404, "no $name on this box")

private fun sent(call: Call): JsonObject =
    JsonParser.parseString(call.request.body.clone().readUtf8().ifEmpty { "{}" }).asJsonObject

/** Stores the sent fields that are set into the box's part and returns the part. */
private fun merge(box: JsonObject, name: String, sent: JsonObject): JsonObject {
    val stored = box.obj(name) ?: JsonObject().also { box.add(name, it) }
    sent.entrySet().filter { !it.value.isJsonNull }.forEach { (k, v) -> stored.add(k, v) }
    return stored
}

private fun schedule(box: JsonObject): JsonObject = (box.obj("schedule") ?: JsonObject().also { box.add("schedule", it) })
    .also { if (!it.has("slots")) it.add("slots", JsonArray()) }

/** Adds the slot with a new id, unique on the box. */
private fun addSlot(slots: JsonArray, slot: JsonObject) {
    val next = (slots.mapNotNull { it.asJsonObject.str("id")?.removePrefix("S-")?.toIntOrNull() }.maxOrNull() ?: 0) + 1
    slots.add(slot.deepCopy().apply { addProperty("id", "S-$next") })
}

private fun replaceSlot(slots: JsonArray, id: String, slot: JsonObject): Boolean {
    val at = slots.indexOfFirst { it.asJsonObject.str("id") == id }
    if (at < 0) return false
    slots.set(at, slot.deepCopy().apply { addProperty("id", id) })
    return true
}

/** Removes a day from the slots (the slots left without a day go), or every slot when day is null. */
private fun removeDay(slots: JsonArray, day: String?) {
    if (day == null) { while (slots.size() > 0) slots.remove(0); return }
    slots.map { it.asJsonObject }.forEach { s ->
        s.arr("days").removeAll { d: JsonElement -> d.asString == day }
        if (s.str("day") == day || (s.has("days") && s.arr("days").size() == 0)) slots.remove(s)
    }
}

/** The restrictions of the box's device deviceId, created empty on first use. */
private fun restrictions(call: Call, deviceId: String?, answer: (JsonObject) -> MockResponse): MockResponse = box(call) { b ->
    val device = b.arr("devices").map { it.asJsonObject }.firstOrNull { it.str("deviceId") == deviceId }
        ?: return@box error(404, "no device $deviceId on this box")
    val r = device.obj("internetRestrictions") ?: JsonObject().also { device.add("internetRestrictions", it) }
    r.addProperty("deviceId", deviceId)
    if (!r.has("slots")) r.add("slots", JsonArray())
    answer(r)
}
