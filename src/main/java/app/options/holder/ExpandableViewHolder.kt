/*
 * Renders an ArticleSection as a collapsible row. The title is always shown, and the paragraphs,
 * joined by blank lines, appear only while the section is expanded. Expansion state is held in a
 * companion map shared by every instance and keyed by adapter position. A tap flips the entry,
 * logs analytics and makes the adapter rebind all rows, which then read the new state. Because the
 * keys are positions and not sections, an entry applies to whatever row later occupies that
 * position until reset() replaces the map.
 */
package app.options.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import app.core.resources.StringIds
import app.option.model.ArticleSection
import app.option.recycler.OptionRecyclerAdapter
import app.managers.DrawableIds
import app.managers.ViewIds

class ExpandableViewHolder(o2OptionRecyclerAdapter: OptionRecyclerAdapter?, v: View) : OptionViewHolder(o2OptionRecyclerAdapter!!, v) {
    private val tvOptionTitleView: TextView = v.findViewById<View>(ViewIds.optionTitle) as TextView
    private val tvOptionDetailView: TextView = v.findViewById<View>(ViewIds.optionDetail) as TextView
    private val ivArrowView: ImageView = v.findViewById<View>(ViewIds.optionArrow) as ImageView
    private val separatorView: View = v.findViewById<View>(ViewIds.optionSeparator) as View

    override fun bind(position: Int) {
        val articleSection = options[position] as ArticleSection
        tvOptionTitleView.text = articleSection.title
        if (!articleSection.paragraphs.isEmpty()) {
            tvOptionDetailView.text = TextUtils.join("\n\n", articleSection.paragraphs)
            ivArrowView.visibility = View.VISIBLE

            // A position that was never tapped defaults to collapsed.
            val viewIsExpanded = if (expandedStates.containsKey(position)) expandedStates[position]!! else false
            ivArrowView.setImageResource(if (viewIsExpanded) DrawableIds.arrowExpanded else DrawableIds.arrowCollapsed)

            ivArrowView.contentDescription = context.getString(if (viewIsExpanded) StringIds.expandedDescription else StringIds.collapsedDescription)

            tvOptionDetailView.visibility = if (viewIsExpanded) View.VISIBLE else View.GONE
            itemView.isActivated = viewIsExpanded
            itemView.setOnClickListener {
                // viewIsExpanded is captured at bind time, and it stays accurate because refresh()
                // rebinds this row with the new state.
                val newState = !viewIsExpanded
                // The label is prefixed with "rep" when an open section is collapsed and with
                // "dep" when a closed one is opened.
                AnalyticsManager.sendSelectContent("option_detail" + articleSection.title,
                                                   (if (viewIsExpanded) "rep" else "dep") + " " + articleSection.title,
                                                   "votre_option_en_detail", null,
                                                   cid = SessionManager.contractsManager.currentContractId())
                expandedStates[position] = newState
                refresh()
            }
        } else {
            tvOptionDetailView.visibility = View.GONE
            // INVISIBLE keeps the arrow's space reserved, unlike the GONE used for the detail
            // text.
            ivArrowView.visibility = View.INVISIBLE
            itemView.isActivated = false
            itemView.setOnClickListener(null)
        }
        // The separator is drawn only between two consecutive sections.
        if (position + 1 < options.size && options[position + 1] is ArticleSection) {
            separatorView.visibility = View.VISIBLE
        } else {
            separatorView.visibility = View.GONE
        }
    }

    companion object {
        // Expanded state of each section, keyed by adapter position
        var expandedStates = HashMap<Int, Boolean>()

        fun reset() {
            expandedStates = HashMap()
        }
    }

}
