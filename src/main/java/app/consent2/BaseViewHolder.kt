/*
 * Declares an abstract RecyclerView view holder for subclasses to extend.
 */
package app.consent2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
