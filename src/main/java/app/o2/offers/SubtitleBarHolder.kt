package app.o2.offers

import android.text.TextUtils
import android.view.View
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import model.TitleWrapper
import bratavex.BrataVexRecyclerAdapter

/**
 * Holder that binds [TitleWrapper] items from the [BrataVexRecyclerAdapter]
 * to the provided [Ob1SubtitleBarBigTextView]
 * @property subtitleBar the view that shows the title of the [TitleWrapper]
 */
class SubtitleBarHolder(o2BrataVexRecyclerAdapter: BrataVexRecyclerAdapter?, v: View) : O2OfferViewHolder(o2BrataVexRecyclerAdapter!!, v) {

    /**
     * Throws ClassCastException at construction if the inflated view is not an
     * Ob1SubtitleBarBigTextView.
     */
    val subtitleBar = v as Ob1SubtitleBarBigTextView

    override fun bind(position: Int) {
        val titleWrapper = items!![position] as TitleWrapper
        if (!TextUtils.isEmpty(titleWrapper.title)) {
            // An empty or null title leaves the label untouched, so a recycled view keeps the text
            // from its previous binding.
            subtitleBar.setLabel(titleWrapper.title)
        }
    }
}
