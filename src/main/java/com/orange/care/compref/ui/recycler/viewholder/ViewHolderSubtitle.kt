/*
 * Binds a subtitle row of the preferences list. The label is shown only when it is non-empty. When
 * the item has a link, a "more" button is shown that first sends a select-content analytics event
 * with the button text and the first reference's browser URL. It then opens the link through
 * LinkProvider with the fragment's context. Both views are hidden when their data is missing.
 */
package com.orange.care.compref.ui.recycler.viewholder

import android.view.View
import android.widget.TextView
import app.analytics.LinkProvider
import app.compref.holders.PreferenceViewHolder
import com.orange.orangeetmoi.R
import com.orange.care.compref.model.Subtitle
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.ob1.ui.Ob1LinkButton
import elnetra.ElneTraAdapter

class ViewHolderSubtitle(
    elneTraRecyclerAdapter: ElneTraAdapter,
    v: View
) : PreferenceViewHolder(elneTraRecyclerAdapter, v) {

    val subtitle: TextView = v.findViewById(R.id.cp_subtitle_description)
    private val moreButton: Ob1LinkButton = v.findViewById(R.id.cp_subtitle_more_link)

    override fun bind(position: Int) {
        val subtitleData: Subtitle = items[position] as Subtitle

        // A null label and an empty label are treated alike, and both hide the view.
        if (!subtitleData.label.isNullOrEmpty()) {
            subtitle.visibility = TextView.VISIBLE
            subtitle.text = subtitleData.label
        } else
            subtitle.visibility = TextView.GONE

        if (subtitleData.link != null) {
            moreButton.visibility = TextView.VISIBLE
            // The listener is replaced on each bind, so a recycled holder opens the link of its
            // current item.
            moreButton.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    subtitleData.sectionTitle,
                    moreButton.text.toString(),
                    "preferences",
                    subtitleData.link?.references?.firstOrNull()?.linkNative?.browser?.url,
                )

                val linkProvider = LinkProvider(subtitleData.link)
                linkProvider.launch(fragment.requireContext())
            }

        } else
            moreButton.visibility = TextView.GONE
    }
}
