/*
 * Shows the help message at a position through bindMessage. No click listener is registered.
 */
package helpus

import android.content.Context
import app.binding2.MessageSolutionFourBinding
import com.orange.care.helpme.ui.helpus.HelpusHelpMessage
import helpus.adapter.HelpusMessagesAdapter
import helpus.holder.HelpusMessageViewHolder

class HelpusSolutionThirdHolder(helpusHelpMessagesAdapter: HelpusMessagesAdapter, private val vb: MessageSolutionFourBinding, val context : Context):
        HelpusMessageViewHolder(helpusHelpMessagesAdapter, vb) {

    override fun bindItem(position: Int) {
        // Throws if the item at this position is not a HelpusHelpMessage.
        val item = items[position] as HelpusHelpMessage
        val binding = vb.rootView
        bindMessage(binding, item)
    }

}
