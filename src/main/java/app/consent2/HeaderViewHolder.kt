/*
 * Inflates header_item into a RecyclerView holder that binds no data, built through the shared
 * factory in the companion.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    companion object {
        val factory = Factory()
    }

    class Factory {
        fun create(parent: ViewGroup): HeaderViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself; parent only
            // supplies layout params.
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.header_item, parent, false)
            return HeaderViewHolder(view)
        }
    }
}
