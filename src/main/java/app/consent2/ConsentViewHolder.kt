/*
 * Wraps one row view for a RecyclerView of consent items; the Factory inflates consent_view_holder
 * with the parent's context without attaching it, since RecyclerView attaches rows itself.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ConsentViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    companion object Factory {
        fun createViewHolder(parent: ViewGroup): ConsentViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    LayoutIds.consent_view_holder,
                    parent,
                    false
                )

            return ConsentViewHolder(view)
        }
    }
}
