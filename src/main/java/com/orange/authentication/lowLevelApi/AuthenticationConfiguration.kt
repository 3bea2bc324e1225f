/*
 * Handles a Volley string response by parsing its body as XML and reporting to the
 * LowLevelContinuityListener. handleResponse scans the "ident" elements for ones named "ID1" and
 * "status", then calls onSuccess with requestId and the ID1 value. It reports
 * NOVALIDBACKENDRESPONSE for a null body, no ident elements, an empty ID1 or a status other than
 * OK. onResponse turns any exception from parsing into LLINTERNALERROR.
 */
package com.orange.authentication.lowLevelApi

import com.android.volley.Response
import app.auth.network.ContinuityErrorListener
import app.auth.network.StringNetworkResponse2
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelContinuityListener
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.charset.Charset
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.InputSource
import org.xml.sax.SAXException

class AuthenticationConfiguration(val listener: LowLevelContinuityListener, val requestId: String) : Response.Listener<StringNetworkResponse2> {

    /**
     * Each error builds a new ContinuityErrorListener bound to the same listener and requestId.
     */
    val errorHandler: (LowLevelAuthenticationApiErrorData) -> Unit = { ContinuityErrorListener(listener, requestId).notifyError(it) }

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun handleResponse(response: String?) {
        if (response == null) {
            val error = LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE
            error._message = "empty dcam response"
            errorHandler(error)
            return
        }

        val dbFactory = DocumentBuilderFactory.newInstance()
        val dBuilder = dbFactory.newDocumentBuilder()
        val xmlByteStream = ByteArrayInputStream(response.toByteArray(Charset.forName("utf-8")))
        val xmlResponse = dBuilder.parse(InputSource(xmlByteStream))

        val nList = xmlResponse.documentElement.getElementsByTagName("ident")
        if (nList.length == 0) {
            val error = LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE
            error._message = "no identifiers in dcam response"
            errorHandler(error)
            return
        }
        var id1 = ""
        var status = ""
        // Every ident is checked, so a later ID1 or status overwrites an earlier one; an ident
        // without a name or value attribute throws, which onResponse reports.
        for (index in 0 until nList.length) {
            val attr = nList.item(index).attributes
            if (attr.getNamedItem("name").nodeValue == "ID1") {
                id1 = attr.getNamedItem("value").nodeValue
            }

            if (attr.getNamedItem("name").nodeValue == "status") {
                status = attr.getNamedItem("value").nodeValue
            }
        }

        // Status is compared ignoring case, so "ok" passes; a missing status leaves it empty and
        // fails.
        if (id1 == "" || !"OK".equals(status, ignoreCase = true)) {
            val error = LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE
            error._message = "wrong id1 in dcam response"
            errorHandler(error)
            return
        }

        listener.onSuccess(requestId, id1)
    }

    override fun onResponse(rep: StringNetworkResponse2) {
        try {
            handleResponse(rep.body)
        } catch (e: Exception) {
            val error = LowLevelAuthenticationApiErrorData.LLINTERNALERROR
            error._message = e.message
            errorHandler(error)
        }
    }

    companion object
}
