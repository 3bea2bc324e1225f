/*
 * Helpers for the consumption screens: finding the equipment that carries a synthesis, turning a
 * main credit into display text chosen by its unit, and launching a link after giving an untitled
 * webview a default title. The three helpers share no state and can be called in any order.
 */
package conso.ui

import android.content.Context
import android.text.TextUtils
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.StringIds
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.Equipment
import com.orange.care.conso.model.MainCredit
import com.orange.care.conso.model.Unit
import com.orange.care.core.model.link.Link
import kotlin.jvm.JvmStatic

object ConsoUiUtils {

    @JvmStatic
    fun findSynthesisEquipment(consumption: Consumption?): Equipment? {
        var res: Equipment? = null
        if (consumption?.equipments != null && !consumption.equipments!!.isEmpty()) {
            for (e in consumption.equipments!!) {
                if (e.synthesis != null) {
                    res = e
                    break
                }
            }
        }
        return res
    }


    /**
     * Returns "" for a null credit or for a unit outside the five handled cases, and "-" when
     * formatting throws. Currency, time and volume fall back to 0 for a null value, while SMS and
     * MMS interpolate the value directly.
     */
    fun formatMainCredit(c: Context?, mainCredit: MainCredit?): String {
        var mainCreditResponse = ""

        if (mainCredit != null) {
            try {
                when (mainCredit.unit) {
                    // Only the currency case needs the context; a null context fails on !! and is
                    // caught below, giving "-".
                    Unit.CURRENCY -> mainCreditResponse = UiUtils.formatEuroPrice(c!!, mainCredit.getValue() ?: 0)
                    Unit.TIME -> mainCreditResponse = UiUtils.formatDuration(mainCredit.getValue() ?: 0)
                    Unit.VOLUM -> mainCreditResponse = UiUtils.formatFileSize(mainCredit.getValue() ?: 0)
                    Unit.SMS -> mainCreditResponse = "${mainCredit.getValue()}\u00A0SMS"
                    Unit.MMS -> mainCreditResponse = "${mainCredit.getValue()}\u00A0MMS"
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // Any exception, from the formatters or from !!, is logged with the credit and
                // replaced by a dash, so the caller always gets text.
                AppLogger.error("ConsoUIUtils", "Error formatting mainCredit : $mainCredit",e)
                mainCreditResponse = "-"
            }

        }
        return mainCreditResponse
    }

    /**
     * Does nothing for a null link. The analytics arguments are handed unchanged to
     * LinkProvider.launch, with only cid passed by name.
     */
    fun openLink(c: Context, link: Link?, contentType: String? = null, itemId: String? = null, itemCategory: String? = null, itemName: String? = null, cid: String? = null) {
        // sanity check
        link?.let {
            // a webview link without title gets a default one
            link.webview?.let {
                // TextUtils.isEmpty treats null and "" alike, so both get the default title;
                // setTitle changes the caller's Link before it is launched.
                if (TextUtils.isEmpty(it.title)) {
                    link.setTitle(c.resources.getString(StringIds.DEFAULT_WEBVIEW_TITLE))
                }
            }
            LinkProvider(link).launch(c, contentType, itemId, itemCategory, itemName, cid = cid)
        }
    }
}
