package advantage.recycler

import android.view.View
import advantage.adapter.O2AdvantageAdapter

class DividerViewHolder (o2AdvantageRecyclerAdapter: O2AdvantageAdapter?, v: View)
    : AdvantageViewHolder(o2AdvantageRecyclerAdapter!!, v) {
        /**
         * Bind does nothing; the row is purely a visual separator.
         */
        override fun bind(position: Int) {
            // this view holder has no corresponding object
        }
}
