/*
 * Holder for a static separator row. bind sets nothing, since the row shows no item data.
 */
package app.options.holder

import android.view.View
import app.option.recycler.OptionRecyclerAdapter

class SeparatorViewHolder(o2OptionRecyclerAdapter: OptionRecyclerAdapter?, v: View?) : OptionViewHolder(o2OptionRecyclerAdapter!!, v) {
    override fun bind(position: Int) {

    }
}
