package advantage.recycler

import android.view.View
import advantage.adapter.O2AdvantageAdapter

class FooterViewHolder (o2AdvantageRecyclerAdapter: O2AdvantageAdapter?, v: View)
    : AdvantageViewHolder(o2AdvantageRecyclerAdapter!!, v) {
        /**
         * Bind does nothing, so the position is never read.
         */
        override fun bind(position: Int) {
            // this view holder has no corresponding object
        }
}
