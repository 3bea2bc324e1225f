/*
 * Recycler row holder for a single purpose title. create inflates the title card layout into the
 * parent without attaching it, and setTitle writes text into the view looked up once at
 * construction.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class PurposeTitleViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val titleView = rootView.findViewById<TextView>(ViewIds.NOTICE_TITLE)

    fun setTitle(title: String) {
        titleView.text = title
    }

    companion object {
        fun create(parent: ViewGroup): PurposeTitleViewHolder =
            PurposeTitleViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.NOTICE_PURPOSETITLEPREFERENCECARDVIEW, parent, false))
    }
}
