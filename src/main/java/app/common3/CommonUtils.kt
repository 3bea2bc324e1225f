/*
 * Groups app-wide helpers: parsing date strings and formatting them as French text, formatting
 * sizes, prices and phone numbers, checking e-mail and phone syntax, detecting mobile services,
 * reading version info, decoding URL queries and building error objects. Most date formatters pass
 * their input through parseIso8601Date, which falls back to the current time instead of throwing,
 * so bad input shows as "now" rather than an error. The mobile-services flags and the version
 * fields are filled on first use and then reused for the life of the process.
 */
package app.common3

import android.content.Context
import android.content.pm.PackageManager.NameNotFoundException
import android.text.TextUtils
import app.core.resources.AbstractCoreSettings
import bus.BusProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.erable.Error
import com.orange.care.core.model.erable.ErrorMessages
import com.orange.care.core.tools.NetworkUtils
import app.contract.NoNetworkEvent
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

object CommonUtils {
    /** The callers reach this object through instance, as they did a singleton. */
    val instance: CommonUtils
        get() = this


    private val TAG: String = "CommonUtils"
    /**
     * Null means not checked yet; the first isGoogleServicesAvailable call stores the result, and
     * later calls return it even if availability has changed since.
     */
    var googleServicesAvailable: Boolean? = null
    var huaweiServicesAvailable : Boolean? = null
    /**
     * JvmField exposes this to Java as a plain static field; it stays null until loadVersionInfo
     * finds a package info, and getVersionName loads it on demand.
     */
    @JvmField
    var versionName : String? = null
    /**
     * Starts at 0 rather than null; loadVersionInfo overwrites it, with null when it gets no
     * context or package manager.
     */
    var versionCode : Int? = 0

    // Patterns tried in order when parsing a date string
    val datePatterns = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSSZZZZZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mmXXX",
            "yyyy-MM-dd'T'HH:mm",
            "dd-MM-yyyy HH:mm:ss",
            "yyyy-MM-dd",
            "dd/MM/yyyy",
            "yyyy-MM")

    @JvmStatic
    fun  isMobileServicesAvailable(context: Context) : Boolean {
            // && binds tighter than ||, so test mode alone gives true; otherwise a device needs
            // Huawei services and no Google services, and one with both gives false.
            return isHuaweiServicesAvailable( context) && !isGoogleServicesAvailable( context) ||
                    AbstractCoreSettings.isTestMode()

    }

    @JvmStatic
    fun isOnline() : Boolean {
        NetworkUtils.getInstance().let {
            // Each failed check posts a NoNetworkEvent on the bus, so callers get false and
            // subscribers are told about it as well.
            if (!it.isOnline()) {
                NoNetworkEvent().let { BusProvider.post(it) }
                return false;
            }
        }
        return true;
    }

    @JvmStatic
    fun daysBetween( dateOne: Long, dateTwo: Long) : Int {
      // Counts calendar days in the default time zone, ignoring the time of day. From 30 December
      // of a 365-day year to 2 January of the next, startDay is 364 and endDay starts at 2; one
      // step back adds 365, giving 367 − 364 = 3. The result is negative when dateTwo is earlier.
      val c = Calendar.getInstance()
        c.setTimeInMillis(dateOne)
        // Compares day-of-year, adding the length of each whole year between the two dates.
        var startDay = c.get(Calendar.DAY_OF_YEAR);
        val startYear = c.get(Calendar.YEAR)
        c.setTimeInMillis(dateTwo)
        var endDay = c.get(Calendar.DAY_OF_YEAR)
        while (c.get(Calendar.YEAR) > startYear) {
            c.add(Calendar.YEAR, -1)
            endDay += c.getActualMaximum(Calendar.DAY_OF_YEAR)
        }
        // Handles dateTwo in an earlier year by subtracting the length of each year before
        // stepping forward into it.
        while (c.get(Calendar.YEAR) < startYear) {
            endDay -= c.getActualMaximum(Calendar.DAY_OF_YEAR)
            c.add(Calendar.YEAR, 1)
        }
        return endDay-startDay;
    }

    @JvmStatic
    fun formatFileSize(size: Long): String {
        // Divides by 1024 until the value is below 1024, rounds it to two decimals and swaps the
        // dot for a comma. For example, 1536 becomes "1,5 Ko" and 500 becomes "500,0 octets". The
        // units array ends at "To", so power must stay at 4 or below.
        val units = arrayOf("octets", "Ko", "Mo", "Go", "To")
        var power = 0
        var newSize: Double = size.toDouble()
        while (newSize >= 1024) {
            newSize /= 1024
            power++
        }

        return "${roundDecimals(newSize, 2)} ${units[power]}".replace("\\u002E".toRegex(), ",")
    }

    fun capitalizedDayDate(date : String?) : String? {
        var s = formatDayDate(date)
        return if (s!= null && s.length > 0)
            // French day names are lowercase, so only the first character is raised.
            s.substring(0,1).uppercase() + s.substring(1)
        else
            s
    }

    fun formatDayWithTimeRange(startDate : String?, endDate : String?) : String {
        // startDate is parsed twice, once for the day and once for the opening hour.
        return SimpleDateFormat("EEEE dd MMMM", Locale.FRENCH).format(CommonUtils.parseIso8601Date(startDate)) +
                " entre " + SimpleDateFormat("HH'h'mm",Locale.FRENCH).format(CommonUtils.parseIso8601Date(startDate)) +
                " et " + SimpleDateFormat("HH'h'mm",Locale.FRENCH).format(CommonUtils.parseIso8601Date(endDate))
    }

    fun capitalizedDayWithTimeRange(startDate : String?, endDate : String?) : String? {
        var s = formatDayWithTimeRange(startDate, endDate)
        // The check only guards substring; the formatted text always contains " entre ", so it is
        // never empty.
        return if (s.length > 0)
            s.substring(0,1).uppercase() + s.substring(1)
        else
            s
    }


    fun formatTimeRange(startDate : String?, endDate : String?) : String {
        // HH'h'mm writes the time as, for example, "14h05", the same as the other time helpers
        // below.
        return "Entre " + SimpleDateFormat("HH'h'mm",Locale.FRENCH).format(parseIso8601Date(startDate)) +
                " et " + SimpleDateFormat("HH'h'mm",Locale.FRENCH).format(parseIso8601Date(endDate))
    }

    fun formatTodayBefore(date: String?): String {
        return "Aujourd'hui avant " + SimpleDateFormat("HH'h'mm", Locale.FRENCH).format(parseIso8601Date(date))
    }

    fun formatTodayAt(date : String?) : String {
        // Unlike formatTodayBefore, the text starts in lowercase.
        return "aujourd'hui à " + SimpleDateFormat("HH'h'mm", Locale.FRENCH).format(parseIso8601Date(date))
    }

    fun formatTodayTimeRange(startDate : String?, endDate : String?) : String {
        return "aujourd'hui entre " + SimpleDateFormat("HH'h'mm",Locale.FRENCH).format(parseIso8601Date(startDate)) +
                " et " + SimpleDateFormat("HH'h'mm",Locale.FRENCH).format(parseIso8601Date(endDate))
    }

    fun isValidEmail(email : String?) : Boolean {
        // The local part is either dot-separated runs without special characters or a quoted
        // string. The domain is either a bracketed dotted quad or labels ending in at least two
        // letters. Null or empty input gives false.
        return !TextUtils.isEmpty(email) && email != null && email.matches("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$".toRegex())
    }

    fun isGoogleServicesAvailable(context: Context) : Boolean {
        if (googleServicesAvailable == null) {
            googleServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        }
        return googleServicesAvailable ?: false
    }

    fun isHuaweiServicesAvailable(context: Context) : Boolean {
        if (huaweiServicesAvailable == null) {
            // Cached in the same way as the Google flag; only the HMS SUCCESS code counts as
            // available.
            huaweiServicesAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == com.huawei.hms.api.ConnectionResult.SUCCESS;
        }
        return huaweiServicesAvailable ?: false
    }

    fun isValidPhoneNumber(phoneContact : String?) : Boolean {
        // Accepts an optional 0, 33, +33 or 0033 prefix, then a 6 or 7, then exactly eight digits.
        // Spaces or other separators make the check fail.
        return !TextUtils.isEmpty(phoneContact) && phoneContact != null && phoneContact.matches("^((\\+|00)?33|0)[6-7](\\d{8})$".toRegex())
    }


    // Decodes the query part after the last '?' into name/value pairs
    fun parseQueryParams(file : String?) : HashMap<String, String> {
        val paramsHash = HashMap<String, String>()
        if (file != null) {
            // Only text after the last '?' counts; without a '?' the map comes back empty.
            val queryStart = file.lastIndexOf('?')
            if (queryStart != -1) {
                val query = file.substring(queryStart+1);
                val keyValues = query.split("&")
                for (param: String in keyValues) {
                    // The try is per pair, so a malformed % escape (IllegalArgumentException)
                    // drops only that pair. URLDecoder also turns '+' into a space.
                    try {
                        // A pair without '=' maps to an empty value; only the first '=' separates
                        // key from value, so the value may itself contain '='. Later
                        // duplicates overwrite earlier keys.
                        val kv = param.split("=", limit = 2)
                        val key = URLDecoder.decode(kv[0], "UTF-8")
                        val value = if (kv.size == 2) URLDecoder.decode(kv[1], "UTF-8") else ""
                        paramsHash[key] = value
                    } catch (e: UnsupportedEncodingException) {
                        AppLogger.error(TAG, "UnsupportedEncodingException", e)
                    } catch (e: IllegalArgumentException) {
                        AppLogger.error(TAG, "IllegalArgumentException", e)
                    }
                }
            }
        }
        return paramsHash

    }

    // Returns -100 when either version cannot be parsed as major.minor.patch
    fun compareVersions(versionCode1: String?, versionCode2: String?): Int {
        try {
            var versionNumbers = versionCode1!!.split(".")
            var a1 = versionNumbers[0].toInt();
            var b1 = versionNumbers[1].toInt();
            var c1 = versionNumbers[2].toInt();
            var versionNumbers2 = versionCode2!!.split(".")
            var a2 = versionNumbers2[0].toInt();
            var b2 = versionNumbers2[1].toInt();
            var c2 = versionNumbers2[2].toInt();
            var comp0 = compareInts(a1, a2)
            if (comp0 == 0) {
                var comp1 = compareInts(b1, b2)
                if (comp1 == 0) {
                    return compareInts(c1, c2)
                } else {
                    return comp1
                }
            } else {
                return comp0
            }
        } catch (e: Exception) {
            return -100;
        }
    }

    fun compareInts(a1: Int, a2: Int) : Int {
        // Returns only the sign, so callers can compare results against -1, 0 and 1.
        if (a1 > a2) {
            return 1
        } else if (a1 < a2) {
            return -1;
        } else {
            return 0;
        }
    }

    // Formats an amount given in cents, e.g. 1250 -> "12,50"
    fun formatPrice( price: Int):String {
        val isNegative = price < 0;
        var absValue = Math.abs(price);
        // DecimalFormat("00") pads cents to two digits and a zero remainder is left off: 1200
        // gives "12", 5 gives "0,05" and -1250 gives "-12,50".
        val cents = absValue % 100;
        val euros = absValue / 100;

        var str = "${euros}" + (if (cents != 0) ",${DecimalFormat("00").format(cents)}" else "");
        if (isNegative) {
            str = "-" + str;
        }
        return str
    }


    fun getAppName(context : Context) : String {
        return context.applicationInfo.loadLabel(context.packageManager) as String
    }

    fun getVersionName(): String? {
        // Loads through SessionManager.context on first call and returns null if that load found
        // nothing.
        if (versionName == null) {
            var context = SessionManager.context
            CommonUtils.loadVersionInfo(context)
        }
        return versionName;
    }

    fun loadVersionInfo(c : Context?) : String? {
        // Does nothing once versionName is set. A null context or package manager leaves
        // versionName null, so the next call tries again. NameNotFoundException is only logged.
        if (versionName == null) {
            try {
                var packageInfo =
                    if (c!= null && c.packageManager != null) c.packageManager.getPackageInfo(c.packageName, 0) else null
                versionName = packageInfo?.versionName
                versionCode = packageInfo?.versionCode;
            } catch (e : NameNotFoundException) {
                AppLogger.warning(TAG, "Error : No version name in manifest")
            }
        }
        return versionName
    }

    fun parseIso8601Date(date: String?): Date {

        // Logs every call, and every failed pattern below, as a warning.
        AppLogger.warning(TAG, "Parsing date $date")
        val defaultDate = Date()
        // Uses the default locale and time zone and returns the first pattern that parses. Because
        // SimpleDateFormat.parse may stop before the end of the text, the longer patterns come
        // first; otherwise "yyyy-MM-dd" would match the date part of a full timestamp and drop its
        // time.
        for (format in datePatterns) {
            try {
                val parser = SimpleDateFormat(format)
                return parser.parse(date)
            } catch (e: Exception) {
                AppLogger.warning(TAG, "ParseException for format $format, ${e.message}")
            }
        }
        // The fallback is created before the loop, so it is the moment this method was entered.
        return defaultDate
    }

    fun parseIsoDay(date: String?): Date {
        // Accepts only the yyyy-MM-dd form; any failure yields the current time and an error log.
        return parseDate(date, "yyyy-MM-dd")
    }

    fun parseDate(date: String?, format: String?): Date {
        try {
            val parser = SimpleDateFormat(format)
            return parser.parse(date)
        } catch (e: Exception) {
            AppLogger.error("CommonUtils", "ParseException ", e)
            return Date()
        }
    }

    fun buildError( msg: String?, subMsg: String?): Error {
        // details is always a non-null list, empty when subMsg is null; msg goes into the long
        // message.
        var error = Error()
        ErrorMessages().let {
            it.long = msg
            val details = ArrayList<String>()
            if (subMsg != null) {
                details.add(subMsg)
            }
            it.details = details
            error.messages = it
        }
        return error;
    }

    // Falls back to a fixed +01:00 offset when the XXX pattern is not supported
    fun formatIso8601(_date : Date?): String {
        try {
            // XXX writes the offset as "+02:00", or "Z" for UTC. The fallback also drops real
            // seconds and writes ":00".
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(_date);
        } catch (e: Exception) {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(_date) + ":00+01:00";
        }
    }

    // Turns a 33... number into the local form and groups it in pairs
    fun formatMsisdn(msisdn : String?): String? {
        if (msisdn == null) {
            return msisdn;
        }
        // Only a leading "33" becomes "0"; after that, text shorter than 10 characters comes back
        // ungrouped, and characters past the tenth are dropped from the grouped output.
        var localFormat = msisdn.replace("^33".toRegex(), "0");
        if (localFormat.length < 10) {
            return localFormat;
        }
        return "" + localFormat.substring(0,2) + " " + localFormat.substring(2,4) + " " + localFormat.substring(4,6) + " " + localFormat.substring(6,8) +
            " " + localFormat.substring(8,10)
    }


    fun capitalizedDayDateTime(date : String?) : String? {
        // Parses with the full list of ISO patterns, unlike capitalizedDayDate, which accepts only
        // yyyy-MM-dd.
        var s = formatDayDateTime(date)?:null
        return if (s!= null && s.length > 0)
            s.substring(0,1).uppercase() + s.substring(1)
        else
            s
    }

    fun formatDayOfWeek(date: String?): String {
        // EEE gives the abbreviated French day name.
        return SimpleDateFormat("EEE",Locale.FRENCH).format(CommonUtils.parseIso8601Date(date))
    }


    @JvmStatic
    fun dpToPx(  context: Context?, dpValue: Float) : Int{
        // A null context or a failure reading resources leaves density at 1, so the dp value comes
        // back as pixels. Adding 0.5 rounds positive values to the nearest pixel: 10 dp at density
        // 2.625 gives 26.25 + 0.5, which truncates to 26.
        var convertedDp = dpValue;
        try {
            val density = context!!.getResources().getDisplayMetrics().density
            convertedDp = dpValue * density;
        } catch(e: Exception) {

        }
        return (convertedDp+0.5f).toInt();
    }

    fun generateDataUri(): String {
        // Two calls within the same millisecond return the same string.
        return "data://" + System.currentTimeMillis()
    }

     fun formatMonthShort(date : String?): String {
        // LLL is the stand-alone abbreviated month name.
        return SimpleDateFormat("LLL",Locale.FRENCH).format(CommonUtils.parseIso8601Date(date))
    }

    fun formatDayOfMonth(date : String?): String {
        return SimpleDateFormat("dd",Locale.FRENCH).format(CommonUtils.parseIso8601Date(date))
    }

    fun formatIsoDate(date : String?) : String {
        return SimpleDateFormat("yyyy-MM-dd",Locale.FRENCH).format(CommonUtils.parseIso8601Date(date));
    }


    fun formatShortDate(date : String?) : String {
        return SimpleDateFormat("dd/MM",Locale.FRENCH).format(CommonUtils.parseIso8601Date(date));
    }

    fun formatDayDateTime(date : String?): String {
        return SimpleDateFormat("EEEE dd MMMM à HH'h'mm",Locale.FRENCH).format(CommonUtils.parseIso8601Date(date))
    }

    fun formatDayDate(date : String?): String {
        // Goes through parseIsoDay, so the input must begin with yyyy-MM-dd.
        return SimpleDateFormat("EEEE dd MMMM",Locale.FRENCH).format(CommonUtils.parseIsoDay(date))
    }

    fun formatDayMonthHtml(date : String?): String {
        // d has no padding, and the literal &nbsp; keeps the day and month on one line in HTML.
        return SimpleDateFormat("d'&nbsp;'MMMM",Locale.FRENCH).format(CommonUtils.parseIsoDay(date))
    }

    fun formatDate(date : String?): String {
        return SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH).format(CommonUtils.parseIso8601Date(date))
    }

    fun formatTime(date : String?): String {
        return SimpleDateFormat("HH'h'mm",Locale.FRENCH).format(CommonUtils.parseIso8601Date(date))
    }


    fun roundDecimals(value : Double, decimals: Int) : Double {
        var multiplier = 1.0;
        // Builds 10^decimals by repeated multiplication; zero or negative decimals leave the
        // multiplier at 1 and round to an integer. Math.rint rounds halves to even, so
        // roundDecimals(1.2345, 2) gives 123.45 → 123 → 1.23.
        for (i in 0..decimals-1) {
            multiplier *= 10;
        }
        return Math.rint(value*multiplier)/multiplier;
    }
}
