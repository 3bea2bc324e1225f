package overlay

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.soldenix.ui.GraphicHost

/**
 * Row holder of [GraphicHost]: the adapter hands it the index of the row to show through
 * [onIndexChanged], which binds the row by default.
 */
abstract class BaseOverlay(val adapter: GraphicHost, view: View) : RecyclerView.ViewHolder(view) {

    /** The rows of the adapter. */
    val items: List<Any>
        get() = adapter.items

    val context: Context
        get() = itemView.context

    open fun onIndexChanged(selectedIndex: Int) {
        onBindViewHolder(selectedIndex)
    }

    open fun onBindViewHolder(position: Int) {
    }
}
