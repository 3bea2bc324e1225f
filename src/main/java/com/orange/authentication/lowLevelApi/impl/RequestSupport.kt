/*
 * Holds static helpers for the low-level authentication requests: timestamps, HMAC signatures,
 * query strings, cookie domains, the User-Agent string and small identity updates. The request
 * classes call currentTimestamp, toQueryString and computeSignature in sequence to build the
 * x-timestamp and x-signature headers. None of the helpers keeps state between calls.
 */
package com.orange.authentication.lowLevelApi.impl

import android.content.Context
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import app.sso.KeyText
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.regex.Pattern
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class RequestSupport {

    companion object {

        /**
         * Formats the current time in GMT as eight date digits, a T, six time digits and a "+0000"
         * offset.
         */
        fun currentTimestamp(): String? {
            val currentTimeZone = SimpleDateFormat("yyyyMMdd'T'HHmmssZ")
            val formatter = currentTimeZone
            formatter.timeZone = TimeZone.getTimeZone("GMT")
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            return formatter.format(calendar.time)
        }

        /**
         * The key is chosen by whether the URL is a production one, then Base64-decoded and used
         * for HmacSHA256 over the UTF-8 text. The result is "SDKAPI-" plus the unwrapped Base64
         * hash, or null if the MAC cannot be created or initialised.
         */
        fun computeSignature(tocompute: String, url: String): String? {
            val sharedKey = KeyText.select(LowLevelAuthenticationPlatform.isProdWtOrMcUrl(url))
            var encoded: ByteArray = Base64.decode(sharedKey, Base64.DEFAULT)
            try {
                val hmacSha256: String = "HmacSHA256"
                val mac = Mac.getInstance(hmacSha256)
                mac.init(SecretKeySpec(encoded, hmacSha256))
                val hash = mac.doFinal(tocompute.toByteArray(Charset.forName("UTF-8")))
                return "SDKAPI-" + Base64.encodeToString(hash, Base64.NO_WRAP)
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * An empty cooses argument wins and returns "cooses". Otherwise the result is "uit" when
         * the identity reports isUit, else null.
         */
        fun selectTag(ident: LowLevelAuthenticationIdentityImpl, cooses: String): String? {
            val tag: String? = if (ident.isUit()) {
                "uit"
            } else {
                null
            }
            if (TextUtils.isEmpty(cooses)) {
                return "cooses"
            }
            return tag
        }

        // last two labels of the host, prefixed with a dot
        fun getCookieDomain(url: String): String {
            var domain = ""
            var host: String = Uri.parse(url).getHost() as String

            val pattern: Pattern = Pattern.compile("\\.")
            val domains: Array<String> = pattern.split(host)
            if (domains.size > 2) {
                domain = domains[domains.size - 2] + "." + domains[domains.size - 1]
            } else {
                domain = host
            }
            return ".$domain";
        }

        //buildUserAgent
        fun buildUserAgent(ctx: Context): String {
            // Underscores inside each part become hyphens, so "_" only separates fields. A label
            // "My_App" becomes "My-App_Android_..." followed by version, manufacturer, model, SDK
            // level and the LL part.
            var agent:String = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString().replace("_", "-")
            val versionRegEx="_"
            agent += "_" + "Android_" + getAppVersion(ctx).toString().replace(versionRegEx.toRegex(), "-")
            agent +=  "_" + Build.MANUFACTURER.toString().replace(versionRegEx.toRegex(), "-")
            agent +=  "_" + Build.MODEL.toString().replace(versionRegEx.toRegex(), "-")
            agent +=  "_" + Build.VERSION.SDK_INT.toString().replace(versionRegEx.toRegex(), "-")
            agent +=  "_" + "LL-" + "10.6.2-1".replace(versionRegEx.toRegex(), "-")
            if (isHybridLogin) {
                agent +=  "_" + "HL-" + "10.6.2-1".replace(versionRegEx.toRegex(), "-")
            }
            return agent
        }

        private fun getAppVersion(context:Context):String
        {
            // Gives versionName-versionCode, such as "2.1-45", and keeps "noversion" if the
            // package lookup throws.
            var version: String="noversion"
            try {
                val pinfo: PackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                version=pinfo.versionName+"-"+pinfo.versionCode;
            } catch (e: java.lang.Exception) {
                // keep silent
            }
            return version
        }

        // Expiry date is now + 6 months
        fun getExpiryDate(): Date {
            val calendar = Calendar.getInstance()
            // Calendar.add clamps the day, so the 31st moves to the last day of a shorter target
            // month.
            calendar.add(Calendar.MONTH, 6)
            return calendar.time
        }

        fun copyEmailFromWassup(ident: LowLevelAuthenticationIdentityImpl, origin: AuthMethod) {
            // The email is overwritten only for collective implicit origins and only with a
            // non-empty value. Otherwise it stays unchanged.
            if (origin.isCollectiveImplicit()) {
                val rawWassup: String? = ident.getRawWassupValue("pulo")
                if(rawWassup != null && rawWassup.length>0 ) {
                    ident.email = rawWassup
                }
            }
        }

        //ReadyforHybridLogin
        val isHybridLogin: Boolean
            get() = true

        /**
         * Pairs are joined with "&" in the map's iteration order. Keys are lowercased for
         * signatures and kept as written for sending. For example {login=x, service=""} gives
         * "login=x&service".
         */
        fun toQueryString(map: TreeMap<String, String>, valueToHide: String?, forSignatureProcess: Boolean, parametersWithNoValue: ArrayList<String> = ArrayList()): String {

            var string = StringBuffer()
            var first = true
            for ((key, value) in map) {
                var myValue = value
                if (first)
                    first = false
                else
                    string.append("&")

                if (forSignatureProcess)
                    string.append(key.lowercase(Locale.ROOT))
                else
                    string.append(key)

                // Keys listed in parametersWithNoValue, or with an empty value, are written bare,
                // without "=".
                if ((!parametersWithNoValue.contains(key)) && !TextUtils.isEmpty(value)) {
                    string.append("=")

                    // Only the value of the one key named by valueToHide is masked. A null
                    // valueToHide masks nothing.
                    if (key == valueToHide)
                        myValue = "********"

                    string.append(myValue)
                }
            }

            var queryString = string.toString()
            // outside of signatures the parameter is spelled ForceUpdate
            if (queryString.contains("forceupdate") && !forSignatureProcess) {
                queryString = queryString.replace("forceupdate", "ForceUpdate")
            }
            return queryString
        }

        fun appendPath(uri:String, path:String) : String{
            val builder = Uri.parse(uri).buildUpon()
            builder.appendEncodedPath(path)
            return builder.toString()
        }
    }
}
