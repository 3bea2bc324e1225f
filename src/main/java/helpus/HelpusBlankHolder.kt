/*
 * A view holder for an empty row in the help messages list. Binding does nothing, so the layout
 * shows as inflated.
 */
package helpus

import android.content.Context
import app.binding2.EmptyLayoutBinding
import helpus.adapter.HelpusMessagesAdapter
import helpus.holder.HelpusMessageViewHolder

class HelpusBlankHolder(helpusHelpMessagesAdapter: HelpusMessagesAdapter, private val vb: EmptyLayoutBinding, val context: Context) :
    HelpusMessageViewHolder(helpusHelpMessagesAdapter, vb) {

    override fun bindItem(position: Int) {
        // nothing to do
    }

}
