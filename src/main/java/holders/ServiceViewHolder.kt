/*
 * Base holder for the service adapter's rows. Each subclass reads its row from the adapter's
 * shared items list and context, then fills its views in bind.
 */
package holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.service.O2ServiceAdapter

abstract class ServiceViewHolder internal constructor(o2ServiceRecyclerAdapter: O2ServiceAdapter, itemView: View?) :
    RecyclerView.ViewHolder(itemView!!) {

    internal val adapter: O2ServiceAdapter = o2ServiceRecyclerAdapter

    val items: List<Any?>
        get() = adapter.items

    val context: Context
        get() = adapter.context

    abstract fun bind(position: Int)
}
