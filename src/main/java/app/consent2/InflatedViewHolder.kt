/*
 * Wraps a view inflated from the view_holder layout in a RecyclerView ViewHolder, which adapters
 * create through the companion factory when they need a new row.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView ViewHolder with an [rootView].
 */
class InflatedViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    companion object {

        /**
         * Inflates a layout within a new ViewHolder
         */
        fun create(parent: ViewGroup): InflatedViewHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.view_holder, parent, false
            )
            return InflatedViewHolder(view)
        }
    }
}
