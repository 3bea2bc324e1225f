/*
 * Binds a SectionContent to a title and a description. The title collapses when it is empty, and
 * the paragraphs are joined with blank lines into one description text.
 */
package holders

import android.text.TextUtils
import android.widget.TextView
import app.core.resources.ViewIds
import section.SectionContent
import ui.service.O2ServiceAdapter
import android.view.View

internal class ParagraphViewHolder(o2ServiceRecyclerAdapter: O2ServiceAdapter?, v: View) :
    ServiceViewHolder(o2ServiceRecyclerAdapter!!, v) {
    private val title: TextView = v.findViewById(ViewIds.paragraphTitle)
    private val description: TextView = v.findViewById(ViewIds.paragraphDescription)

    override fun bind(position: Int) {
        val section: SectionContent = items[position] as SectionContent
        if (TextUtils.isEmpty(section.title)) {
            title.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
            title.text = section.title
        }
        // A null or empty paragraph list leaves the description empty, so a recycled view
        // does not keep its previous text.
        description.text = ""
        section.paragraphs?.let {
            if (!it.isEmpty()) {
                // For paragraphs ["A","B"], the description shows "A", a blank line, then "B". The
                // description view stays visible even when its text is empty.
                description.text = TextUtils.join("\n\n", it)
            }
        }
    }
}
