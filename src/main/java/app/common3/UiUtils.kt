/*
 * Stateless helpers shared by screens for formatting phone numbers, prices, dates, durations and
 * sizes, and for a few view, fragment, image and accessibility tasks. Each date helper builds a
 * new SimpleDateFormat on every call, and most of them return the input text, the current time or
 * 0 when parsing fails instead of throwing. The fragment helpers all swap fragments in
 * ViewIds.fragment_container. The color fields are computed once, when the object is first loaded.
 * Otherwise the object holds no state, so calls can run in any order.
 */
package app.common3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import androidx.core.view.accessibility.AccessibilityRecordCompat

import app.core.resources.AbstractCoreSettings
import com.orange.orangeetmoi.R.bool as BoolIds
import app.core.resources.ImageResourceIds
import app.core.resources.StringIds
import app.core.resources.ViewIds

import com.bumptech.glide.Glide
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.authent.AuthentManager

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs

object UiUtils {

    /** The callers reach this object through instance, as they did a singleton. */
    val instance: UiUtils
        get() = this


    /**
     * Resolves attr to a resource id through getResourceIdFromAttr, then reads that id as a color.
     * An attribute that resolves to no resource yields id 0, and the color lookup then fails.
     */
    @JvmStatic
    fun getColorFromAttr(context: Context, attr: Int): Int {
        val resourceId = getResourceIdFromAttr(context, attr)
        return context.resources.getColor(resourceId)
    }

    /**
     * Reads the attribute from the style CoreApplication.themeFont, not from the context's own
     * theme. An unresolved attribute returns 0. The TypedArray is recycled as soon as its single
     * value has been read.
     */
    @JvmStatic
    fun getResourceIdFromAttr(context: Context, attr: Int): Int {
        val attrs = intArrayOf(attr)
        val ta = context.theme.obtainStyledAttributes(CoreApplication.themeFont, attrs)
        val resourceId = ta.getResourceId(0, 0)
        ta.recycle()
        return resourceId

    }

    /**
     * Strips spaces and rewrites a 0033, +33 or bare 33 prefix to a leading 0. Example: +33
     * followed by nine digits becomes 0 plus the nine digits, which is ten characters, grouped
     * 2-2-2-2-2 with no-break spaces. A null input stays null.
     */
    fun normalizePhoneNumber(phoneValue: String?) : String? {
        var phone = phoneValue

        if (phoneValue != null) {
            var normalized = phoneValue.replace(" ".toRegex(), "")


            // The prefix checks run on the input with spaces removed, each on the result of the
            // previous one.
            if (normalized.startsWith("0033")) {
                normalized = "0" + normalized.substring(4)
            }

            if (normalized.startsWith("+33")) {
                normalized = "0" + normalized.substring(3)
            }

            if (normalized.startsWith("33")) {
                normalized = "0" + normalized.substring(2)
            }

            // When the result is not ten characters long, the prefix rewriting is dropped and the
            // caller gets phoneValue exactly as passed, spaces included.
            if (!normalized.contains("\\s") && normalized.length == 10)
                phone = String.format(
                    "%s\u00A0%s\u00A0%s\u00A0%s\u00A0%s",
                    normalized.substring(0, 2),
                    normalized.substring(2, 4),
                    normalized.substring(4, 6),
                    normalized.substring(6, 8),
                    normalized.substring(8, 10)
                )
        }
        return phone
    }

    /**
     * Replaces the euro placeholders in [label] with their replacement strings.
     *
     * @param context context used to read the strings
     * @return the label with the placeholders replaced, or null if [label] is null
     */
    @JvmStatic
    fun replaceEuroSymbols(context: Context, label: String?): String? {
        if (label != null) {
            return label.replace(context.getString(StringIds.euro_per_to_be_replaced), context.getString(StringIds.a11_euro_per_replacement))
                .replace(context.getString(StringIds.a11_euro_to_be_replaced), context.getString(StringIds.a11_euro_replacement))
        }
        return null
    }

    /**
     * Works on the absolute value so the sign is added only once. Example: -1505 gives euro 15 and
     * cents 5, so "15,05", then "-15,05", which is inserted into common_euro using the French
     * locale.
     */
    @JvmStatic
    fun formatEuroPrice(context: Context, price: Int): String {
        val euro = abs(price) / 100
        val cents = abs(price) % 100
        var priceText = euro.toString() + "," + DecimalFormat("00").format(cents.toLong())

        if (price < 0) {
            priceText = "-$priceText"
        }
        return String.format(Locale.FRENCH, context.getString(StringIds.common_euro), priceText)
    }

    @JvmField
    val greenColor = Color.parseColor("#32C832")

    /**
     * All three colors are chosen once, when the object loads, from
     * AbstractCoreSettings.isReleaseBuild(), and within one build they are always equal to each
     * other.
     */
    @JvmField
    val primaryColor = if (AbstractCoreSettings.isReleaseBuild()) Color.parseColor("#E3295E") else Color.parseColor("#F16E00")
    @JvmField
    val secondaryColor = if (AbstractCoreSettings.isReleaseBuild()) Color.parseColor("#E3295E") else Color.parseColor("#F16E00")
    @JvmField
    val accentColor = if (AbstractCoreSettings.isReleaseBuild()) Color.parseColor("#E3295E") else Color.parseColor("#F16E00")

    /**
     * Replaces the fragment without adding to the back stack, so Back does not return to the
     * fragment that was replaced. frag must be non-null or the !! throws.
     */
    @JvmStatic
    fun setFragment(fragmentActivity: FragmentActivity, frag: Fragment?, name: String?) {
        val ft = fragmentActivity.supportFragmentManager.beginTransaction()
        ft.replace(ViewIds.fragment_container, frag!!, name)
        ft.commit()
    }

    /**
     * Only strings longer than one character change: the first character is uppercased and the
     * rest lowercased in the default locale. So "hELLO" becomes "Hello", while "a" stays "a".
     */
    @JvmStatic
    fun capitalize(toFormat: String): String {
        return if (toFormat.length > 1) toFormat.substring(0, 1).uppercase(Locale.getDefault()) + toFormat.substring(1).lowercase(Locale.getDefault()) else toFormat
    }

    /**
     * Unlike capitalize, this titlecases only the first character and leaves the rest as they are.
     * An empty string is returned unchanged.
     */
    fun String.capitalizeFirstLetter(): String {
        return if (length > 0) {
            this[0].titlecase() + substring(1)
        } else {
            this
        }
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity, view: View) {
        // The activity only supplies the system service; the keyboard is hidden for the window
        // that view is attached to.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A lighter variant of normalizePhoneNumber: spaces are not stripped and only a bare 33 prefix
     * is rewritten. Input that contains @ or whitespace, or is not exactly ten characters after
     * the rewrite, is not grouped, but the 33 rewrite is still kept.
     */
    @JvmStatic
    fun formatPhoneNumber(phoValue: String?) : String? {

        var pho = phoValue
        if (pho != null) {

            if (pho.startsWith("33")) {
                pho = "0" + pho.substring(2)
            }

            if (!pho.contains("@") && !pho.contains("\\s".toRegex()) && pho.length == 10)
                pho = String.format(
                    "%s\u00A0%s\u00A0%s\u00A0%s\u00A0%s",
                    pho.substring(0, 2),
                    pho.substring(2, 4),
                    pho.substring(4, 6),
                    pho.substring(6, 8),
                    pho.substring(8, 10)
                )
        }

        return pho
    }

    /**
     * Runs normalizePhoneNumber, then deletes every match of the regex \s from its result. A null
     * input stays null.
     */
    fun normalizePhoneNumberNoSpaces(phoneValue: String?) : String? {
        return normalizePhoneNumber(phoneValue)?.replace("\\s".toRegex(), "")
    }

    /**
     * Uses the same arithmetic as formatEuroPrice but adds no currency string. Examples: -5 gives
     * "-0,05" and 12345 gives "123,45".
     */
    fun formatPrice(price: Int): String {
        val cents = abs(price) % 100
        return (if (price < 0) "-" else "") + (abs(price) / 100).toString() + "," + DecimalFormat("00").format(cents.toLong())
    }

    // parse iso date
    @JvmStatic
    fun parseIsoDateTime(isoDate: String): Date? {
        // The pattern has no zone, so the text is read in the device's default time zone.
        // Unparsable input returns the current time, not null, so callers get a valid Date either
        // way.
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRENCH)
        var date: Date?
        try {
            date = parser.parse(isoDate) // this will throw an exception if it cannot be parsed
        } catch (ex: ParseException) {
            date = Calendar.getInstance().time // default to today
        }

        return date
    }

    // expects yyyy-MM-dd
    @JvmStatic
    fun formatFrenchDate(dateIso: String?) : String? {
        // Null or empty input returns null. Text that does not parse as yyyy-MM-dd is returned
        // unchanged.
        if (dateIso == null || dateIso.isEmpty())
            return null

        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
        var formatted: String?
        try {
            val date = parser.parse(dateIso)
            // The output is the day without a leading zero, the full French month name and the
            // four-digit year.
            formatted = SimpleDateFormat("d MMMM yyyy", Locale.FRENCH).format(date)
        } catch (ex: ParseException) {
            formatted = dateIso
        }

        return formatted
    }

    /**
     * Follows the same contract as formatFrenchDate but leaves the year out of the output.
     */
    @JvmStatic
    fun formatFrenchDayMonth(dateIso: String?): String? {
        if (dateIso == null || dateIso.isEmpty())
            return null

        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
        var formatted: String?
        try {
            val date = parser.parse(dateIso)
            formatted = SimpleDateFormat("d MMMM", Locale.FRENCH).format(date)
        } catch (ex: ParseException) {
            formatted = dateIso
        }

        return formatted
    }

    fun formatFullFrenchDate(dateIso: String?): String? {
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
        // formatted starts as the input, so a ParseException, which the empty catch swallows,
        // returns the text unchanged.
        var formatted = dateIso
        try {
            val date = parser.parse(dateIso)
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.timeInMillis = System.currentTimeMillis()
            formatted = SimpleDateFormat("d MMMM yyyy", Locale.FRENCH).format(parser.parse(dateIso))
        } catch (ex: ParseException) {
        }

        return formatted
    }

    @JvmStatic
    fun formatShortDate(dateIso: String?) : String? {
        return formatDateWithPattern("dd/MM/yyyy", dateIso)
    }

    @JvmStatic
    fun formatDayMonthShort(dateIso: String?) : String? {
        return formatDateWithPattern("dd/MM", dateIso)
    }

    fun formatLongDate(dateIso: String?) : String? {
        return formatDateWithPattern("EEEE dd MMMM yyyy", dateIso)
    }

    /**
     * Every exception is caught, so any failure returns dateIso as given. DateFormat.parse reads
     * only the leading yyyy-MM-dd, so a longer timestamp parses to midnight of that day.
     * formatShortDate, formatDayMonthShort and formatLongDate only supply the output pattern.
     */
    fun formatDateWithPattern(pattern: String?, dateIso: String?): String? {
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH) // from received str pattern

        return try {
            val date = parser.parse(dateIso)
            SimpleDateFormat(pattern, Locale.FRENCH).format(date)
        } catch (ex: Exception) {
            dateIso
        }
    }

    /**
     * Returns midnight of the given day in the default time zone, as epoch milliseconds. Any
     * failure, including null input, gives 0.
     */
    fun isoDateToMillis(dateIso: String?) : Long {
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
        return try {
            parser.parse(dateIso).time
        } catch (ex: Exception) {
            0L
        }
    }

    /**
     * Users without a session identity get hello_label. The others get night_label from hour 18
     * through hour 4 inclusive and day_label from 5 to 17, based on the device's local hour.
     */
    fun getGreeting(context : Context) : String {
        if (AuthentManager.getInstance().hasSessionIdentity()) {
            var greet : String = context.getString(StringIds.day_label)
            val hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (hours <= 4 || hours >= 18) {
                greet = context.getString(StringIds.night_label)
            }

            return greet
        } else {
            return context.getString(StringIds.hello_label)
        }
    }

    /**
     * Uses the default time zone, so the same year can give different milliseconds on devices set
     * to different zones.
     */
    fun startOfYearMillis(year: Int) : Long {
        val calendar = Calendar.getInstance()
        // Month is zero-based, so 0 is January; the time of day is reset to midnight.
        calendar.set(year, 0, 1, 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.timeInMillis
    }

    /**
     * Rotates 180 to 0 when going down and 0 to 180 otherwise, around the image center. fillAfter
     * keeps the final angle after the animation ends. Each call starts from a fixed angle, not
     * from the current one.
     */
    fun rotateArrow(img: ImageView, toDownPosition: Boolean) {
        val rotation = RotateAnimation(
            if (toDownPosition) 180f else 0f,
            if (toDownPosition) 0f else 180f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotation.duration = 200
        rotation.interpolator = LinearInterpolator()
        rotation.fillAfter = true
        img.startAnimation(rotation)
    }

    /**
     * Formats a volume given in Ko with the matching unit (Ko, Mo, Go, To).
     */
    fun formatFileSize(value: Int): String {
        AppLogger.verbose("UIUtils", "Volume label for value : $value")
        // Zero is handled first because log10(0) is negative infinity. Example: 1536 gives
        // log10(1536)/log10(1024) ≈ 1.06, truncated to 1, and 1536/1024 = 1.5 shown with Mo. A
        // positive Int is below 1024^4, so the index never exceeds 3.
        if (value == 0) {
            return "0\u00A0Ko"
        }

        val units = arrayOf("Ko", "Mo", "Go", "To")
        val digitGroups = (Math.log10(value.toDouble()) / Math.log10(1024.0)).toInt()

        return DecimalFormat("#,##0.##").format(value / Math.pow(1024.0, digitGroups.toDouble())) + "\u00A0" + units[digitGroups]
    }

    /**
     * activity must be non-null. The dialog is cancelable, and the OK button has no listener, so
     * it only closes the dialog.
     */
    fun showAlert(activity: Activity?, title: String?, message: String?) {
        val b = AlertDialog.Builder(activity!!, CoreApplication.themeDialog)
        b.setCancelable(true).setTitle(title).setMessage(message)
            .setPositiveButton(StringIds.dialog_ok, null).show()
    }

    /**
     * A date that fails to parse defaults to now, so the result is false. The cutoff is now minus
     * one calendar year at the same time of day, and a date exactly equal to the cutoff is not
     * older.
     */
    fun isOlderThanOneYear(lastUpdateDate: String): Boolean {
        val pattern = "yyyy-MM-dd HH:mm:ss.SSS"
        val format = SimpleDateFormat(pattern, Locale.FRENCH)

        val date: Date = try {
            format.parse(lastUpdateDate)
        } catch (ex: ParseException) {
            Calendar.getInstance().time // default to today
        }

        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, calendar[Calendar.YEAR] - 1)
        val currentDateMinusOneYear = calendar.time

        return currentDateMinusOneYear.after(date)
    }

    /**
     * Matching is a case-insensitive substring test, tried in calendar order, so the first month
     * word found wins. A null input, or one with no match, is returned unchanged.
     */
    fun frenchMonthAbbreviation(value: String?) : String? {
        val label: String? = value
        when {
            value?.contains("janvier", ignoreCase = true) == true -> {
                return "Janv."
            }
            value?.contains("février", ignoreCase = true) == true -> {
                return "Févr."
            }
            value?.contains("mars", ignoreCase = true) == true -> {
                return "Mars"
            }
            value?.contains("avril", ignoreCase = true) == true -> {
                return "Avr."
            }
            value?.contains("mai", ignoreCase = true) == true -> {
                return "Mai"
            }
            value?.contains("juin", ignoreCase = true) == true -> {
                return "Juin"
            }
            value?.contains("juillet", ignoreCase = true) == true -> {
                return "Juill."
            }
            value?.contains("août", ignoreCase = true) == true -> {
                return "Août"
            }
            value?.contains("septembre", ignoreCase = true) == true -> {
                return "Sept."
            }
            value?.contains("octobre", ignoreCase = true) == true -> {
                return "Oct."
            }
            value?.contains("novembre", ignoreCase = true) == true -> {
                return "Nov."
            }
            value?.contains("décembre", ignoreCase = true) == true -> {
                return "Déc."
            }
        }
        return label
    }

    /**
     * Splits the amount the same way as formatEuroPrice but uses a dot. Example: 1505 gives
     * "15.05", which is wrapped in common_dollar.
     */
    fun formatDollarPrice(context: Context, price: Int): String {
        val euro = abs(price) / 100
        val cents = abs(price) % 100
        var priceText = euro.toString() + "." + DecimalFormat("00").format(cents.toLong())

        if (price < 0) {
            priceText = "-$priceText"
        }
        return String.format(Locale.FRENCH, context.getString(StringIds.common_dollar), priceText)
    }

    /**
     * Popping the first entry inclusively empties the whole back stack. The pop is queued before
     * the new transaction, which then adds its own entry, so only the new fragment remains on the
     * stack.
     */
    fun replaceFragmentClearingBackStack(fragmentActivity: FragmentActivity, frag: Fragment?, name: String?) {
        val fragmentManager = fragmentActivity.supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {

            // Pop the back stack up to and including its first entry
            val first = fragmentManager.getBackStackEntryAt(0)
            fragmentManager.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        replaceFragmentWithBackStack(fragmentActivity, frag, name)
    }

    /**
     * The replace is recorded under name, so Back undoes it. frag must be non-null.
     */
    fun replaceFragmentWithBackStack(fragmentActivity: FragmentActivity, frag: Fragment?, name: String?) {
        val ft = fragmentActivity.supportFragmentManager.beginTransaction()
        ft.addToBackStack(name)
        ft.replace(ViewIds.fragment_container, frag!!, name)
        ft.commit()
    }

    /**
     * A null intent yields an empty bundle. The data URI goes in under "_uri" before the extras
     * are copied, so an extra with the same key overwrites it.
     */
    fun intentToBundle(intent: Intent?): Bundle {
        val bundle = Bundle()

        if (intent == null) {
            return bundle
        }

        val uri: Uri? = intent.data
        if (uri != null) {
            bundle.putParcelable("_uri", uri)
        }

        if (intent.extras != null) {
            bundle.putAll(intent.extras)
        }

        return bundle
    }

    fun announceForAccessibility(context: Context, text: CharSequence?, view: View) {
        // Announces the text to the accessibility services
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // Check if the accessibility manager is enabled
        if (!accessibilityManager.isEnabled) {
            return
        }

        // Create a new event with the text to be announced
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(text)

        // Check if the view is enabled; if not, disable the event
        event.isEnabled = view.isEnabled

        // Set the class name of the context and the package name of the app to be announced
        event.className = context.javaClass.name
        // className comes from the context's class, not from the view's class.
        event.packageName = context.packageName

        // Set the view as the source of the event
        val record = AccessibilityRecordCompat(event)
        record.setSource(view)

        // Send the announce event to the accessibility service to be announced
        accessibilityManager.sendAccessibilityEvent(event)
    }

    /**
     * Builds an HTML fragment: the colored text inside a font tag, then the plain part, then a br
     * tag. A null notColoredText is written as the text "null" by the string template.
     */
    fun StringBuilder.appendColored(color: Int, coloredText: String, notColoredText: Any?) {
        append("<font color=\"$color\">$coloredText</font>$notColoredText<br/>")
    }

    /**
     * Splits on 1000 and pads the remainder to three digits. Examples: 1234567 gives "1234,567"
     * and -5 gives "-0,005".
     */
    fun formatThousands(volume: Int): String {
        val numberVolume = abs(volume) % 1000
        return (if (volume < 0) "-" else "") + (abs(volume) / 1000).toString() + "," + DecimalFormat("000").format(numberVolume.toLong())
    }

    @JvmStatic
    fun formatDate(pattern: String?, dateIso: String?, receivedDatePattern: String?): String? {
        // A null output pattern defaults to dd/MM/yyyy, and a null input pattern defaults to
        // yyyy-MM-dd'T'HH:mm:ss.
        return reformatDate(pattern ?: "dd/MM/yyyy", dateIso, receivedDatePattern ?: "yyyy-MM-dd'T'HH:mm:ss")
    }

    /**
     * Both formats use the default locale. Only the exact pattern ending in .SSS'Z' is read as
     * UTC; every other pattern uses the default zone. Only ParseException is caught, returning the
     * input unchanged, and the result is logged at verbose level.
     */
    fun reformatDate(pattern: String?, dateIso: String?, receivedDatePattern: String?): String? {
        val parser = SimpleDateFormat(receivedDatePattern, Locale.getDefault()) // from received str pattern
        if (receivedDatePattern == "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") {
            parser.timeZone = TimeZone.getTimeZone("UTC")
        }

        var formatted: String?

        try {
            val date = parser.parse(dateIso)
            formatted = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        } catch (ex: ParseException) {
            formatted = dateIso
        }

        AppLogger.verbose("UIUtils", "DateIso -> $dateIso AND DateConverted -> $formatted")
        return formatted
    }

    /**
     * Seconds are dropped once hours appear. Examples: 3725 gives hours 1 and minutes
     * (3725-3600)/60 = 2, so "1 h 2 min"; 7200 gives "2 h"; 125 gives "2 min 5 s"; 45 gives "45
     * s".
     */
    fun formatDuration(value: Int): String {
        var result: String
        val hours = (value / 3600)
        if (hours > 0) {
            val minutes = (value - (hours * 3600)) / 60
            result = "$hours\u00A0h"
            result += if (minutes != 0) {
                "\u00A0$minutes\u00A0min"
            } else {
                ""
            }
        } else {
            val minutes = value / 60
            if (minutes > 0) {
                val seconds = value % 60

                result = "$minutes\u00A0min"
                if (seconds != 0) {
                    result += "\u00A0$seconds\u00A0s"
                }
            } else {
                result = "$value\u00A0s"
            }
        }
        return result
    }

    fun formatThousandsTrimmed(volume: Int): String {
        // Trailing zeros and then the comma are removed. Examples: 1500 goes "1,500" to "1,5";
        // 2000 goes "2,000" to "2," to "2"; 0 gives "0".
        return formatThousands(volume).trimEnd('0').trimEnd(',')
    }

    /**
     * Index 1 gives Second or Seconde only when size is 2; otherwise it gives Deuxième whatever
     * the gender. From index 2 on, gender is ignored. An index outside 0..9 returns an empty
     * string, not null.
     */
    fun getOrdinal(index: Int, size: Int, isFeminine: Boolean = false): String? {
        when {
            index == 0 && !isFeminine -> return "Premier"
            index == 0 && isFeminine -> return "Première"
            index == 1 && size != 2 -> return "Deuxième"
            index == 1 && !isFeminine -> return "Second"
            index == 1 && isFeminine -> return "Seconde"
            index == 2 -> return "Troisième"
            index == 3 -> return "Quatrième"
            index == 4 -> return "Cinquième"
            index == 5 -> return "Sixième"
            index == 6 -> return "Septième"
            index == 7 -> return "Huitième"
            index == 8 -> return "Neuvième"
            index == 9 -> return "Dixième"
        }
        return ""
    }

    fun formatMonthYear(date: String?): String {
        // Parses the text through CommonUtils.parseIso8601Date, formats it as the full French
        // month and year, then titlecases the first letter.
        return SimpleDateFormat("MMMM yyyy", Locale.FRENCH).format(
            CommonUtils.parseIso8601Date(date)
        ).capitalizeFirstLetter()
    }

    fun formatRelativeDate(pDate: String): String {

        val currentDate = Calendar.getInstance().time
        // daysDiff is the whole number of days, truncated, from midnight of pDate's day until now.
        // Values 0 to 2 get relative words, 3 to 6 get the weekday, and anything else, including
        // the 0 millis returned when parsing fails, falls to the short date.
        val daysDiff = ((currentDate.time - isoDateToMillis(pDate)) / (1000 * 60 * 60 * 24)).toInt()
        return when {
            // The time part goes through formatDate, so pDate is read with the default pattern
            // yyyy-MM-dd'T'HH:mm:ss.
            daysDiff == 0 -> "aujourd'hui à " + formatDate("HH'h'mm", pDate, null)
            daysDiff == 1 -> "hier à " + formatDate("HH'h'mm", pDate, null)
            daysDiff == 2 -> "avant-hier à " + formatDate("HH'h'mm", pDate, null)
            daysDiff in 3..6
            -> "" + formatDate("EEEE à HH'h'mm", pDate, null)
            else -> "" + formatDate("E dd/MM à H'h'mm", pDate, null)
        }
    }

    /**
     * Parses [colorCode], with or without a leading '#'.
     * Returns [defaultColor] if the code is empty or invalid.
     */
    fun parseColorOrDefault(colorCode: String, defaultColor: Int): Int {
        // "#12AB34" and "12AB34" parse the same way. An empty code skips parsing, and an invalid
        // one is logged while the default is kept.
        var color = defaultColor
        if (!android.text.TextUtils.isEmpty(colorCode)) {
            try {
                color = if (colorCode.startsWith("#")) {
                    Color.parseColor(colorCode)
                } else {
                    Color.parseColor("#$colorCode")
                }
            } catch (e: IllegalArgumentException) {
                AppLogger.error("UIUtils", "incorrect color code $colorCode", e)
            }
        }
        return color
    }

    fun loadImage(context: Context?, imageView: ImageView?, url: String?) {
        // context and imageView are forced non-null. When the load fails, a second Glide request
        // whose model is 0 is used instead.
        Glide.with(context!!)
            .load(url)
            .error(Glide.with(context).load(0))
            .into(imageView!!)
    }

    fun loadImageWithPlaceholder(context: Context?, imageView: ImageView?, url: String?, defaultImageResourceId: Int) {
        // Every loaded image goes through RemoveWhiteSpaceTransformation. On error, the given
        // drawable resource is loaded instead.
        Glide.with(context!!)
            .load(url)
            .transform(RemoveWhiteSpaceTransformation())
            .error(Glide.with(context).load(defaultImageResourceId))
            .into(imageView!!)
    }

    fun buildImageUrl(imageUrl: String?): String? {
        // In Kotlin "$(" does not start a template, so the literal placeholder $(FORMAT_NAME) is
        // replaced with what closestImageSize returns for 1440. A null URL stays null.
        return imageUrl?.replace("$(FORMAT_NAME)", ImageLoader.closestImageSize(1440).toString())
    }

    fun buildImageUrlForWidth(imageUrl: String?, context: Context): String? {

        val imageWidth : Int
        imageWidth = try {
            // The width comes from a resource, so it can differ by device configuration. A missing
            // resource falls back to 285.
            context.resources.getInteger(ImageResourceIds.image_width)
        } catch (e: Resources.NotFoundException) {
            // Backup value
            285
        }

        return imageUrl?.replace("$(FORMAT_NAME)", ImageLoader.closestImageSize(imageWidth).toString())
    }

    // Converts a dp value to pixels using the screen density
    fun dpToPx(context: Context, dimensionValue: Int): Int {
        val displayMetrics = context.resources.displayMetrics

        // Multiplies by densityDpi / 160 and truncates the result. Examples: 16 at 480 dpi gives
        // 48 px, and 10 at 240 dpi gives 15.
        return (dimensionValue * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
    }

    fun getGreenColor() = greenColor

    /**
     * Retrieves the resource id that [attr] resolves to in the given theme.
     *
     * If themeId <= 0, the main theme is used.
     * */
    fun getResourceIdFromTheme(context: Context, themeId: Int, attr: Int): Int {
        val theme = if (themeId <= 0) CoreApplication.themeFont else themeId
        val attrs = intArrayOf(attr)
        val ta = context.theme.obtainStyledAttributes(theme, attrs)
        // Returns 0 when the attribute does not resolve to a resource. The array is recycled after
        // this single read.
        val resourceId = ta.getResourceId(0, 0)
        ta.recycle()
        return resourceId
    }

    @JvmStatic
    fun isTablet(context: Context?): Boolean {
        // A null context gives false. Otherwise the value is the is_tablet bool resource for the
        // current configuration.
        return context?.resources?.getBoolean(BoolIds.is_tablet) ?: false
    }
}
