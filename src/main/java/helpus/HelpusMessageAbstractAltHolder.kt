/*
 * Shows a help message from the adapter's items in a clickable message view and passes clicks on
 * to the message's callback. bindItem binds the message and registers this holder as its listener.
 */
package helpus

import android.content.Context
import app.binding2.MessageSolutionTwoBinding
import com.orange.care.helpme.ui.helpus.HelpusHelpMessage
import com.orange.ob1.ui.Ob1MessageAbstract
import helpus.adapter.HelpusMessagesAdapter
import helpus.holder.HelpusMessageViewHolder

class HelpusMessageAbstractAltHolder(helpusHelpMessagesAdapter: HelpusMessagesAdapter, private val vb: MessageSolutionTwoBinding, val context: Context):
        HelpusMessageViewHolder(helpusHelpMessagesAdapter, vb), Ob1MessageAbstract.IOnClickListener {

    /**
     * Set by bindItem, so a click acts on the last message bound.
     */
    private var message : HelpusHelpMessage? = null

    override fun bindItem(position: Int) {
        // Throws if the item at this position is not a HelpusHelpMessage.
        message = items[position] as HelpusHelpMessage
        val binding = vb.rootView
        message?.let { bindMessage(binding, it) }
        binding.addListener(this)
    }

    override fun onMessageClick() {
        // Does nothing unless both onItemClick and helpmeItem are non-null.
        message?.onItemClick?.let { onItemClick ->
            message?.helpmeItem?.let { onItemClick.invoke(it) }
        }
    }

}
