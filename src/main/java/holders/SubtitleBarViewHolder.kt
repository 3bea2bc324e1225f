/*
 * Binds a SectionTitle to a subtitle bar. The inflated root view itself must be an
 * Ob1SubtitleBarBigTextView.
 */
package holders

import android.view.View
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import section.SectionTitle
import ui.service.O2ServiceAdapter

internal class SubtitleBarViewHolder(o2ServiceRecyclerAdapter: O2ServiceAdapter?, v: View) :
    ServiceViewHolder(o2ServiceRecyclerAdapter!!, v) {
    private val subtitleBar: Ob1SubtitleBarBigTextView = v as Ob1SubtitleBarBigTextView

    override fun bind(position: Int) {
        // Destructuring takes SectionTitle's first component as the label.
        val (title) = items[position] as SectionTitle
        subtitleBar.setLabel(title)
    }
}
