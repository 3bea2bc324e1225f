/*
 * Holds the title and description views of an inflated read_more_item row, looked up once at
 * construction, so bind only sets their text when the RecyclerView reuses the holder.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

internal class ReadMoreViewHolder(
    rootView: View
) : RecyclerView.ViewHolder(rootView) {
    val titleView: TextView = rootView.findViewById(ViewIds.read_more_title)
    val descriptionView: TextView = rootView.findViewById(ViewIds.read_more_description)

    fun bind(title: String, description: String) {
        titleView.text = title
        descriptionView.text = description
    }

    companion object {
        fun create(parent: ViewGroup): ReadMoreViewHolder {
            // Inflates with attachToRoot false because RecyclerView attaches the item view itself;
            // the parent still supplies layout parameters.
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.read_more_item, parent, false)
            return ReadMoreViewHolder(view)
        }
    }
}
