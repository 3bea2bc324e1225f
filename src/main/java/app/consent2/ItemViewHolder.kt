package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Holds a view inflated from the item layout. */
class ItemViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /** Factory for this ViewHolder type */
    companion object {
        /**
         * Inflating with attachToRoot false lets the RecyclerView attach the view itself while the
         * parent's layout params still apply.
         */
        fun create(parent: ViewGroup): ItemViewHolder {
            val rootView =
                LayoutInflater.from(parent.context).inflate(LayoutIds.ITEM, parent, false)
            return ItemViewHolder(rootView)
        }
    }
}
