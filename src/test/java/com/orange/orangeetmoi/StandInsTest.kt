package com.orange.orangeetmoi

import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.StandIns

class StandInsTest {

    private val standIns = StandIns()
    private val client = OkHttpClient()

    @After
    fun stop() = standIns.shutdown()

    private fun signIn(login: String, password: String) = client.newCall(
        Request.Builder().url(standIns.signIn.url + "WT/userinfo/sdk")
            .post(FormBody.Builder().add("wt-email", login).add("wt-pwd", password).build()).build()
    ).execute()

    private fun get(path: String, session: String) = client.newCall(
        Request.Builder().url(standIns.backEnd.url + path).header("Cookie", "wassup=$session; Path=/").build()
    ).execute()

    @Test
    fun signInHandsOutTheSessionThatTheBackEndServesTheUsersContractsAndTilesFor() {
        val ok = signIn("claire.martin@example.org", "Soleil2024")
        assertEquals(200, ok.code)
        val session = Regex("name=\"cooses\" value=\"([^\"]+)\"").find(ok.body!!.string())!!.groupValues[1]

        val portfolio = JsonParser.parseString(get("portfoliomanager/portfolio", session).body!!.string()).asJsonObject
        assertEquals(listOf("C-1001", "C-1002"), portfolio.getAsJsonArray("contracts").map { it.asJsonObject["cid"].asString })

        val tiles = JsonParser.parseString(get("dashboard?item_type=contract&item_value=C-1002", session).body!!.string())
            .asJsonObject.getAsJsonArray("sections")[0].asJsonObject.getAsJsonArray("items")
        assertTrue(tiles.toString().contains("Livebox 6 connectée"))
        assertEquals(403, get("dashboard?item_type=contract&item_value=C-2001", session).code)
    }

    @Test
    fun wrongPasswordAndMissingSessionAreRefused() {
        val refused = signIn("claire.martin@example.org", "wrong")
        assertEquals(401, refused.code)
        assertTrue(refused.body!!.string().contains("<WTResponse><error>"))
        assertEquals(401, get("portfoliomanager/portfolio", "unknown").code)
    }
}
