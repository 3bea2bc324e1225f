/*
 * Holds a title row for a RecyclerView: the factory inflates title_item, and the holder writes
 * text into its app_title view.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    companion object {
        val factory = Factory()
    }

    /**
     * Looked up once at construction, so rebinding does no view search; a layout without app_title
     * fails here on the non-null type.
     */
    private val titleView: TextView = rootView.findViewById(ViewIds.app_title)

    fun setTitle(text: String) {
        titleView.text = text
    }

    class Factory {
        fun create(parent: ViewGroup): TitleViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.title_item, parent, false)
            return TitleViewHolder(view)
        }
    }
}
