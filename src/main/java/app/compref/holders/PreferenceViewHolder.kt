/*
 * Base holder whose subclasses bind a row by index, reading the adapter's data list and fragment
 * through the adapter on each access.
 */
package app.compref.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.compref.ui.ElneTraFragment
import elnetra.ElneTraAdapter

abstract class PreferenceViewHolder(val adapter: ElneTraAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val items: List<Any> get() = adapter.data
    val fragment: ElneTraFragment get() = adapter.fragment

    abstract fun bind(position: Int)

}
