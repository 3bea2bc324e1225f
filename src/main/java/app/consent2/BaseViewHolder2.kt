/*
 * Gives this package's RecyclerView view holders one shared abstract base type.
 */
package app.consent2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView)
