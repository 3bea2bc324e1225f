/*
 * Binds an EditorialContent item to a header layout. The icon starts as a theme default and is
 * replaced by a remote picture when one is given. Five text fields each collapse when they are
 * empty. The keyword list is first joined into one bulleted string, and then the same hide rule
 * applies to it.
 */
package holders

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common3.UiUtils
import app.managers.AdvantageType
import app.core.resources.ViewIds
import com.bumptech.glide.Glide
import com.orange.care.o2.model.o2.EditorialContent
import ui.service.O2ServiceAdapter

internal class EditorialViewHolder(o2ServiceRecyclerAdapter: O2ServiceAdapter?, v: View) :
    ServiceViewHolder(o2ServiceRecyclerAdapter!!, v) {
    private val icon: ImageView = v.findViewById(ViewIds.headerIcon)
    private val title: TextView = v.findViewById(ViewIds.headerTitle)
    private val subtitle: TextView = v.findViewById(ViewIds.headerSubtitle)
    private val description: TextView = v.findViewById(ViewIds.headerDescription)
    private val keywords: TextView = v.findViewById(ViewIds.headerKeywords)
    private val detailIntro: TextView = v.findViewById(ViewIds.headerDetailIntro)

    override fun bind(position: Int) {
        val content: EditorialContent = items[position] as EditorialContent

        // The theme icon is set before the picto check, so a recycled view does not keep an older
        // picture when the item has no picto or its retina URL is empty.
        icon.setImageResource(UiUtils.getResourceIdFromAttr(context, AdvantageType.editorialIcon))

        content.largePicto?.let { pictoDescription ->
            if (!TextUtils.isEmpty(pictoDescription.retinaSize)) {
                Glide.with(context).load(pictoDescription.retinaSize).into(icon)
            }
        }
        setTextOrHide(title, content.title)
        setTextOrHide(subtitle, content.subtitle)
        setTextOrHide(description, content.shortDescription)
        // Bulleted keywords separated by blank lines
        setTextOrHide(keywords, content.keyWords?.let { keywords ->
            val sb = StringBuilder()
            keywords.forEachIndexed { index, s ->
                sb.append("• ").append(s)
                // No separator follows the last keyword, so ["a","b"] gives "• a", a blank line,
                // then "• b". A null list passes null and an empty list gives "", and both hide
                // the view.
                if (index + 1 != keywords.size) {
                    sb.append("\n\n")
                }
            }
            sb.toString()
        })
        setTextOrHide(detailIntro, content.detailsIntro)
    }

    private fun setTextOrHide(textView: TextView, text: String?) {
        if (TextUtils.isEmpty(text)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }
}
