/*
 * Base for the confidentiality list's row holders: each subclass fills its row in bind(position)
 * from the adapter's shared item list, and reaches the adapter's fragment through the same
 * adapter.
 */
package confidentiality2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.account.ui.confidentiality.AccountConfidentialityFragment
import confidentiality.ConfidentialityAdapter

abstract class AccountConfidentialityViewHolder(val adapter: ConfidentialityAdapter,
                                                itemView: View) : RecyclerView.ViewHolder(itemView) {

   abstract fun bind(position: Int)

   val items: List<Any?>
      get() = adapter.getItems()
   val fragment: AccountConfidentialityFragment
      get() = adapter.getFragment()
}
