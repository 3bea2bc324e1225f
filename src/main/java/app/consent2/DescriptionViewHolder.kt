/*
 * Recycler row holder showing a title over a description. create inflates the card layout into the
 * parent without attaching it. The constructor looks up both text views once, and bind overwrites
 * both texts each time the row is reused.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

internal class DescriptionViewHolder(rootView: View) : BaseViewHolder(rootView) {

    private val titleView = rootView.findViewById<TextView>(ViewIds.TEXT_VIEW_TITLE)
    private val descriptionView = rootView.findViewById<TextView>(ViewIds.NOTICE_DESCRIPTION)

    fun bind(title: String, description: String) {
        titleView.text = title
        descriptionView.text = description
    }

    companion object {

        fun create(parent: ViewGroup): DescriptionViewHolder =
            DescriptionViewHolder(LayoutInflater.from(parent.context)
                .inflate(LayoutIds.NOTICE_PURPOSEDESCRIPTIONPREFERENCECARDVIEW, parent, false))
    }
}
