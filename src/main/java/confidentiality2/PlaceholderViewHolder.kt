/*
 * A row holder whose bind does nothing, so the row keeps its inflated layout unchanged.
 */
package confidentiality2

import android.content.Context
import android.view.View
import confidentiality.ConfidentialityAdapter

class PlaceholderViewHolder(adapter: ConfidentialityAdapter,
                            v: View,
                            val context: Context) : AccountConfidentialityViewHolder(adapter, v) {

   override fun bind(position: Int) {
      // NOOP
   }
}
