/*
 * Shows a section heading taken from a TitleBox item. A null or empty title leaves the bar's
 * current label unchanged.
 */
package app.o2.offers

import android.text.TextUtils
import android.view.View
import app.core.resources.ViewIds
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import model.TitleBox
import bratavex.BrataVexRecyclerAdapter

class SectionViewHolder(adapter: BrataVexRecyclerAdapter?, v: View) : O2OfferViewHolder(adapter!!, v) {
    private val subtitleBar: Ob1SubtitleBarBigTextView = v.findViewById(ViewIds.sectionTitle)

    override fun bind(position: Int) {
        val `object` = items[position] as TitleBox
        if (!TextUtils.isEmpty(`object`.title)) {
            subtitleBar.setLabel(`object`.title)
        }
    }
}
