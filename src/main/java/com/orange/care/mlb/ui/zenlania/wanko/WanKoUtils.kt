/*
 * Turns diagnostic text that carries bracketed icon tags into lists of MlbCommInfoDiagData, and
 * adds helpers that pick a diagnostic image, sort report exit codes, read network state and build
 * analytics parameters. Text goes through cleanInfoDiag, is split on newlines, and each line goes
 * through parseInfoDiagList, which calls trimLeadingSpaces and extractIconsFromInfoDiag, and that
 * in turn calls getIconForInfoDiag for each tag. The object keeps no state between calls. The
 * network helpers read their context from SpeedTestHolder.service.
 */
package com.orange.care.mlb.ui.zenlania.wanko

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.model.MlbCommInfoDiagData
import com.orange.care.mlb.model.MlbCommInfoDiagIcon
import com.orange.care.mlb.model.MlbCommResponseAdReport
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.managers2.ColorRes
import app.core.resources.SpeedTestHolder

@SuppressLint("MissingPermission")
object WanKoUtils {

    /**
     * The replacements run in order, so double spaces are removed only after braces are gone: runs
     * of spaces drop in pairs and an odd run keeps one space, as "a   b" becomes "a b".
     */
    fun cleanInfoDiag(infoDiag: String): String {
        return infoDiag
            .replace("\t", "")
            .replace("{{", "")
            .replace("}}", "")
            .replace("  ", "")
    }

    /**
     * The first matching tag wins, so a text holding both ic_service_ko and ic_wifi_m gets the
     * serviceKo colour. The two service tags set the flag to false and the four _m tags set it to
     * true. Null or unknown text falls back to serviceOk with false.
     */
    fun getIconForInfoDiag(infoDiag: String?): MlbCommInfoDiagIcon {
        return when {
            infoDiag?.contains("ic_service_ok") == true -> {
                MlbCommInfoDiagIcon(ColorRes.serviceOk, false)
            }

            infoDiag?.contains("ic_service_ko") == true -> {
                MlbCommInfoDiagIcon(ColorRes.serviceKo, false)
            }

            infoDiag?.contains("ic_elbedex_m") == true -> {
                MlbCommInfoDiagIcon(ColorRes.elbedex, true)
            }

            infoDiag?.contains("ic_wifi_m") == true -> {
                MlbCommInfoDiagIcon(ColorRes.wifi, true)
            }

            infoDiag?.contains("ic_tel_m") == true -> {
                MlbCommInfoDiagIcon(ColorRes.tel, true)
            }

            infoDiag?.contains("ic_internet_m") == true -> {
                MlbCommInfoDiagIcon(ColorRes.internet, true)
            }

            else -> {
                MlbCommInfoDiagIcon(ColorRes.serviceOk, false)
            }
        }
    }

    //parse and remove images:
    /**
     * "connectivity":{"id":"diagResultName_connectivity","content":"{{[ic_elbedex_m]::() }}\n{{[ic_wifi_m]::() }} Le WIFI doit être activé sur votre Appareil"}}}
     */
    fun parseInfoDiag(infoDiag: String): List<MlbCommInfoDiagData> {

        val infoDiagWithoutFormat: String = cleanInfoDiag(infoDiag)
        val listInfoDiag = infoDiagWithoutFormat.split("\n")

        return parseInfoDiagList(listInfoDiag)
    }

    fun parseInfoDiagMerged(infoDiag: String): List<MlbCommInfoDiagData> {

        // Always returns a list of exactly one element, even for empty input, which gives empty
        // icons and an empty title.
        val returnData = arrayListOf<MlbCommInfoDiagData>().also { list: ArrayList<MlbCommInfoDiagData> ->
            val infoDiagWithoutFormat: String = cleanInfoDiag(infoDiag)
            val listInfoDiag = infoDiagWithoutFormat.split("\n")

            //parse list
            val parsedDataList = parseInfoDiagList(listInfoDiag)
            var mergedTitle = ""
            val mergedIcons = arrayListOf<MlbCommInfoDiagIcon>()
            parsedDataList.forEach {
                it.icons?.let { mergedIcons.addAll(it) }
                // Titles are joined with no separator between lines.
                mergedTitle += it.title
            }

            list.add(MlbCommInfoDiagData(mergedIcons, mergedTitle))
        }

        return returnData
    }

    //parse d'une liste de texte infoDiag
    private fun parseInfoDiagList(listInfoDiag: List<String>): MutableList<MlbCommInfoDiagData> {
        val parsedInfoDiagList = mutableListOf<MlbCommInfoDiagData>()

        // A line that holds only icons and no text gives no entry, so its icons are lost. For
        // "[ic_elbedex_m]::() " the icon is read, the "::() " leftover is stripped to "", and
        // nothing is added.
        listInfoDiag.forEach { strToParse: String ->
            if (strToParse.isNotEmpty()) {

                val icons = arrayListOf<MlbCommInfoDiagIcon>()
                val iconParsedStr = trimLeadingSpaces(strToParse, 0)
                    .let {
                        extractIconsFromInfoDiag(it, icons)
                    }.let {
                        var parsedStr = it
                        while (parsedStr.isNotEmpty()) {
                            //si commence par [
                            if (!"^[[a-zA-Z0-9]\\[]".toRegex().matches(parsedStr.subSequence(0, 1))) {
                                parsedStr = parsedStr.substring(1)
                            } else {
                                break
                            }
                        }
                        parsedStr
                    }

                if (iconParsedStr.isNotEmpty()) {
                    parsedInfoDiagList.add(MlbCommInfoDiagData(icons, iconParsedStr))
                }
            }
        }
        return parsedInfoDiagList
    }

    fun getDiagImageUrl(visuel: String): String {
        val defaultImg = "https://gateway.example/assets/internal/diagnostic/images/0051_branchement_DSL.png"

        // Input is trimmed before matching, and any unknown visual name falls back to the same
        // image as branchement_DSL.
        return when (visuel.trim()) {
            "branchement_DSL" -> {
                defaultImg
            }
            "branchement_FIBRE" -> {
                "https://gateway.example/assets/internal/diagnostic/images/0053_branchement_FIBRE.png"
            }
            "branchement_FIBRE_SFP" -> {
                "https://gateway.example/assets/internal/diagnostic/images/0053_branchement_FIBRE_SFP.png"
            }
            "branchement_FIBRE_ONT" -> {
                "https://gateway.example/assets/internal/diagnostic/images/0052_branchement_FIBRE_ONT.png"
            }
            else -> {
                defaultImg
            }
        }
    }

    /**
     * True when an exit code exists but its suffix is none of 01 to 04. A code too short to have a
     * suffix gives "" and counts as other.
     */
    fun isOtherExitCode(adReport: MlbCommResponseAdReport?): Boolean {
        return adReport?.diagnosticExitCode != null
                && !adReport.isExitCode01() && !adReport.isExitCode02()
                && !adReport.isExitCode03() && !adReport.isExitCode04()
    }

    /**
     * Same as isOtherExitCode, except a 04 suffix also returns true.
     */
    fun isOtherExitCodeExcept04(adReport: MlbCommResponseAdReport?): Boolean {
        return adReport?.diagnosticExitCode != null
                && !adReport.isExitCode01() && !adReport.isExitCode02()
                && !adReport.isExitCode03()
    }

    fun MlbCommResponseAdReport?.isExitCode04() = this?.diagnosticExitCode?.extractDiagExitCodeSuffix() == "04"
    fun MlbCommResponseAdReport?.isExitCode03() = this?.diagnosticExitCode?.extractDiagExitCodeSuffix() == "03"
    fun MlbCommResponseAdReport?.isExitCode02() = this?.diagnosticExitCode?.extractDiagExitCodeSuffix() == "02"
    fun MlbCommResponseAdReport?.isExitCode01() = this?.diagnosticExitCode?.extractDiagExitCodeSuffix() == "01"
    /**
     * Spaces are removed first, then characters 4 and 5 are taken, as "ABCD 01X" becomes "ABCD01X"
     * and then "01". A code of six characters or fewer gives "".
     */
    fun String.extractDiagExitCodeSuffix(): String {
        val code = this.replace(" ", "")
        return if (code.length > 6) code.substring(4, 6) else ""
    }

    // Moves every [..] tag into iconList and returns the remaining text
    private fun extractIconsFromInfoDiag(strWithImages: String, iconList: MutableList<MlbCommInfoDiagIcon>): String {
        var returnStr = strWithImages
        var beginIdx: Int
        var endIdx: Int
        // Each pass removes one tag, so the loop runs once per [..] pair before the first
        // unmatched bracket.
        while (returnStr.contains("]") && returnStr.contains("[")) {

            returnStr = trimLeadingSpaces(returnStr, 0)
            beginIdx = returnStr.indexOf("[", 0)
            endIdx = returnStr.indexOf("]", beginIdx)

            // A ']' before the first '[' is skipped. If no ']' follows the first '[', the loop
            // ends and the remaining text is returned as it is.
            if (beginIdx < endIdx) {

                // The content keeps the '[' but not the ']'. This still works because
                // getIconForInfoDiag matches by contains, and an unknown tag takes the serviceOk
                // default.
                val content: String = returnStr.substring(beginIdx, endIdx)
                iconList.add(getIconForInfoDiag(content))
                // also drop the closing bracket when it lies inside the string
                returnStr = returnStr.removeRange(beginIdx, if (returnStr.length >= endIdx + 1) endIdx + 1 else endIdx)
            } else {
                break
            }
        }
        return returnStr
    }

    /**
     * Removes spaces found at index until a non-space appears there. The loop stops once at most
     * one character is left from index, so a lone " " comes back unchanged. Every caller passes 0.
     */
    private fun trimLeadingSpaces(str: String, index: Int): String {
        var returnStr = str
        var idx = index
        while (true) {
            if (returnStr.length <= idx + 1) break
            if (returnStr.subSequence(idx, idx + 1) == " ") {
                returnStr = returnStr.removeRange(idx, idx + 1)
            } else {
                break
            }
        }
        return returnStr
    }

    fun isWifiConnected(): Boolean {
        return getConnectivityManager().let {
            // A null active network or null capabilities gives false through the elvis operator.
            it.getNetworkCapabilities(it.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } ?: false
    }

    private fun getConnectivityManager(): ConnectivityManager {
        return SpeedTestHolder.service?.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun getWifiSsid(): String {
        // Returns whatever SSID string WifiManager reports for the current connection, with no
        // change.
        return (SpeedTestHolder.service?.context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            .connectionInfo.getSSID()
    }

    fun buildAnalyticsParams(): HashMap<String, String> {
        // A fresh map is built on each call. The XXX pattern writes the zone offset with a colon,
        // as "+02:00", and ts_event records the moment of the call.
        val sdfISO = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        return hashMapOf(
            "osName" to "android", "consent" to AnalyticsManager.statAllowed.toString(),
            "knbCodeRetour" to "**OK",
            "ts_event" to sdfISO.format(Date())
        )
    }

    suspend fun isInternetAvailable(): Boolean {
        return try {
            // The name lookup runs on the IO dispatcher, so the suspending caller is not blocked
            // by DNS.
            val ipAddress = withContext(Dispatchers.IO) {
                InetAddress.getByName("google.com")
            }
            !ipAddress.equals("")
        } catch (e: Exception) {
            false
        }
    }
}
