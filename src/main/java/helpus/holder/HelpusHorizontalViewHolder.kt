/*
 * Binds horizontal message chips: finds the root view, lets the base class apply label, padding
 * and selection, then listens for message clicks.
 */
package helpus.holder

import android.view.View
import app.core.resources.ViewIds
import helpus.adapter.HelpmeItemAdapter

internal class HelpusHorizontalViewHolder(itemView: View, helpusChipAdapter: HelpmeItemAdapter) :
    HelpusChipViewHolder(itemView, helpusChipAdapter) {

    override fun bindItem(position: Int) {
        item = this.itemView.findViewById(ViewIds.horizontal_message_root)

        super.bindItem(position)
        item.addListener(this)
    }
}
