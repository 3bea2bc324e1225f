/*
 * Holds a spacer row; bind does nothing because the row has no data.
 */
package advantage.recycler

import android.view.View
import advantage.adapter.O2AdvantageAdapter

class SpacerViewHolder (o2AdvantageRecyclerAdapter: O2AdvantageAdapter?, v: View)
    : AdvantageViewHolder(o2AdvantageRecyclerAdapter!!, v) {

        override fun bind(position: Int) {
        }

}
