/*
 * Binds a category header row. The label is always shown. The icon shows only when
 * getCategoryIconRes maps the category id to a non-zero value, which is treated as a theme
 * attribute, resolved into a drawable and tinted with a theme color attribute.
 */
package app.offers.detail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.managers.AdvantageType
import app.managers.ViewIds
import com.orange.care.o2.model.o2.InstalledServiceCategory
import o2.offer.O2OfferDetailAdapter
import app.common3.UiUtils

class CategoryViewHolder(
    o2OfferDetailRecyclerAdapter: O2OfferDetailAdapter?,
    v: View
) : OfferDetailViewHolder(o2OfferDetailRecyclerAdapter!!, v) {

    val categoryTitle: TextView = v.findViewById(ViewIds.o2_detail_item_category_tv_category)
    val categoryIcon: ImageView = v.findViewById(ViewIds.o2_detail_item_category_iv_category)

    override fun bind(position: Int) {
        val category = items[position] as InstalledServiceCategory
        // Destructuring takes the category's first two components, the id and then the label.
        val (catId, catLabel) = category
        // An empty id shows the label with no icon, so a recycled view keeps nothing of its
        // previous row.
        if (TextUtils.isEmpty(catId)) {
            categoryTitle.text = catLabel
            categoryIcon.visibility = View.GONE
            return
        }

        categoryTitle.text = catLabel

        val icon = getCategoryIconRes(catId)
        // Zero leaves nothing to resolve, so the icon is hidden instead of being passed to
        // attribute resolution.
        if (icon == 0) {
            categoryIcon.visibility = View.GONE
        } else {
            categoryIcon.visibility = View.VISIBLE
            categoryIcon.setImageResource(UiUtils.getResourceIdFromAttr(context, icon))
            categoryIcon.setColorFilter(
                UiUtils.getColorFromAttr(context, AdvantageType.iconTintAttr)
            )
        }
    }

    /**
     * Maps a category id to its icon attribute by exact, case-sensitive match. A null id or any
     * unlisted one, such as "insurance" in lower case, falls through to AdvantageType.DEFAULT.
     */
    fun getCategoryIconRes(category: String?): Int = when (category) {
        "INSURANCE"      -> AdvantageType.INSURANCE
        "SMS_MMS"        -> AdvantageType.SMS_MMS
        "ENTERTAINMENT"  -> AdvantageType.ENTERTAINMENT
        "CONNECTED_HOME" -> AdvantageType.CONNECTED_HOME
        "TV"             -> AdvantageType.TV
        "FIXE"           -> AdvantageType.FIXE
        "VOIX"           -> AdvantageType.VOIX
        "INTERNET_HOME"  -> AdvantageType.INTERNET_HOME
        "INTERNATIONAL"  -> AdvantageType.INTERNATIONAL
        "INTERNET"       -> AdvantageType.INTERNET
        else             -> AdvantageType.DEFAULT
    }
}
