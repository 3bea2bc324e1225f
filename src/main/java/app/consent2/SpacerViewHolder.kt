/*
 * Holds a spacer row inflated from the spacer layout, with no bind step; attachToRoot false lets
 * the RecyclerView attach the view itself.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    companion object {
        fun create(parent: ViewGroup): SpacerViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.spacerItem, parent, false)
            return SpacerViewHolder(view)
        }
    }
}
