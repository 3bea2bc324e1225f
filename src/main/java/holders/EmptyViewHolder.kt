/*
 * Placeholder holder whose bind does nothing, so its view stays exactly as inflated.
 */
package holders

import android.view.View
import ui.service.O2ServiceAdapter

internal class EmptyViewHolder(o2ServiceRecyclerAdapter: O2ServiceAdapter?, v: View?) :
    ServiceViewHolder(o2ServiceRecyclerAdapter!!, v) {

    override fun bind(position: Int) {}
}
