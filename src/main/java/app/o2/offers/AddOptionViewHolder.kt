/*
 * Renders the "add option" row of the offer list from a LinkHolder and opens its target when
 * tapped. bind hides the row entirely when the item has no addOptionTarget. Otherwise it restyles
 * the icon and title and attaches a click listener. That listener hands the target to LinkProvider
 * with fixed analytics labels and the adapter's contract id.
 */
package app.o2.offers

import android.graphics.Typeface
import android.view.View
import app.analytics.LinkProvider
import app.core.resources.ColorRes
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.ob1.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1UIUtils
import androidx.core.graphics.drawable.DrawableCompat
import model.LinkHolder
import bratavex.BrataVexRecyclerAdapter

class AddOptionViewHolder(adapter: BrataVexRecyclerAdapter?, v: View) : O2OfferViewHolder(adapter!!, v) {
    private val listItem: Ob1ListItem

    init {
        listItem = v.findViewById(ViewIds.addOptionItem)
    }

    override fun bind(position: Int) {
        val item = items[position] as LinkHolder
        if (item.addOptionTarget == null) {
            listItem.visibility = View.GONE
        } else {
            listItem.visibility = View.VISIBLE
            // The view-level tint is cleared before the drawable itself is tinted and a color
            // filter is applied to the image view.
            listItem.ivDrawableLeft.imageTintList = null
            DrawableCompat.setTint(listItem.ivDrawableLeft.drawable,
                    context.resources.getColor(ColorRes.iconTint))
            // Passing the current typeface keeps its family and only adds the bold style.
            listItem.tvTitle.setTypeface(listItem.tvTitle.typeface, Typeface.BOLD)
            listItem.ivDrawableLeft.setColorFilter(Ob1UIUtils.getRessourceColor(context, R.attr.ob1_color_main1))
            // The listener captures the item bound at this moment, so each bind of a recycled
            // holder replaces it with the current row's item.
            listItem.setOnClickListener { onAddOptionClick(item, this, it) }
        }
    }

    companion object {
        /**
         * The clicked View is ignored. The label comes from a string resource, and the contract id
         * is read from the adapter when the click happens.
         */
        private fun onAddOptionClick(item: LinkHolder, holder: AddOptionViewHolder, @Suppress("UNUSED_PARAMETER") v: View) {
            LinkProvider(item.addOptionTarget).launch(holder.context,
                    "vos_options_souscrites", holder.context.getString(StringIds.addOptionLabel),
                    "offreoptions_accueil", null, null,
                    holder.contractId)
        }
    }
}
