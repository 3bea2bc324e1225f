/*
 * Flattens legal-mentions sections and their rows into one list and shows it in a RecyclerView
 * with three view types. setMentions fills the shared items list, and getItemViewType picks a
 * layout for each entry. onCreateViewHolder inflates that layout, and each inner holder reads its
 * entry back from items by position when bound.
 */
package com.orange.care.about.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.about.LegalFragment
import app.analytics.LinkProvider
import app.core.resources.LayoutIds
import com.orange.care.about.model.LegalMentions
import com.orange.care.core.tools.setSafeClickListener
import com.orange.ob1.ui.Ob1LinkButton

class LegalMentionsAdapter(val fragment: LegalFragment, val recyclerView: RecyclerView) :
    RecyclerView.Adapter<LegalMentionsAdapter.BaseViewHolder>() {

    /**
     * Holds Section and Row objects mixed together in display order; the holders cast entries by
     * position, so only these two types belong here.
     */
    var items: ArrayList<Any> = arrayListOf()

    fun setMentions(legalMentions: LegalMentions) {
        items.clear()
        legalMentions.sections?.let {
            // Each section is followed directly by its rows, so sections A (rows r1, r2) and B (no
            // rows) give [A, r1, r2, B]; null sections or null rows add nothing.
            it.forEach { section ->
                items.add(section)
                section.rows?.forEach { row ->
                    items.add(row)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBindViewHolder(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.title_maincolor, parent, false)
                return SectionViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.text_obodybig, parent, false)
                return RowViewHolder(view)
            }
            else -> { //type == 2
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.link_text_chevron, parent, false)
                return LinkViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (val item = items[position]) {
            is LegalMentions.Section -> 0
            is LegalMentions.Row -> {
                // Rows with a link get type 2 so they bind to LinkViewHolder, which guarantees the
                // non-null link that holder relies on.
                if (item.link != null) 2 else 1
            }
            else -> 0
        }

    override fun getItemCount(): Int = items.size

    inner class SectionViewHolder(var contentView: View) : BaseViewHolder(contentView) {
        override fun onBindViewHolder(position: Int) {
            (contentView as TextView).text = (items[position] as LegalMentions.Section).title
        }
    }

    inner class RowViewHolder(var contentView: View) : BaseViewHolder(contentView) {
        override fun onBindViewHolder(position: Int) {
            (contentView as TextView).text = (items[position] as LegalMentions.Row).value
        }
    }

    inner class LinkViewHolder(
        var contentView: View
    ) : BaseViewHolder(contentView) {
        override fun onBindViewHolder(position: Int) {
            (contentView as Ob1LinkButton).apply {
                val row = (items[position] as LegalMentions.Row)
                text = row.value
                setSafeClickListener {
                    // row.link is non-null here because this holder is only created for view type
                    // 2.
                    LinkProvider(row.link!!).launch(fragment.requireContext())
                }
            }
        }
    }

    /**
     * Lets the adapter's onBindViewHolder delegate to each holder, which binds from the items
     * entry at the given position.
     */
    abstract inner class BaseViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        abstract fun onBindViewHolder(position: Int)
    }

}
