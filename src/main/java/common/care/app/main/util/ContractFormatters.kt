package common.care.app.main.util

import android.content.Context
import app.common3.UiUtils

/**
 * Texts and icons of a contract row, built with the app's common formatting.
 */
object ContractFormatters {

    /** The icon of the current theme for [iconRes]; the app ships one icon set for all themes. */
    fun themedIconRes(context: Context, iconRes: Int): Int = iconRes

    /** An amount in cents as a euro price, e.g. 1234 gives "12,34 €". */
    fun amountText(context: Context, amountInCents: Int): String = UiUtils.formatEuroPrice(context, amountInCents)

    /** A "yyyy-MM-dd" date written out in French, e.g. "2 mars 2024". */
    fun dateText(dateIso: String?): String? = UiUtils.formatFrenchDate(dateIso)

    /** A public number grouped by pairs for reading. */
    fun publicNumberText(number: String): String? = UiUtils.normalizePhoneNumber(number)
}
