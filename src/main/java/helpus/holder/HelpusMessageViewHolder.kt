/*
 * Base for holders in a HelpusMessagesAdapter list, where items reads the adapter's messages on
 * each access. bindMessage sets the label from the message text, then overrides it with the helpme
 * item's label when both exist; for example, "Hi" then "Billing" yields "Billing".
 */
package helpus.holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.orange.care.helpme.ui.helpus.HelpusHelpMessage
import com.orange.ob1.ui.Ob1MessageAbstract
import helpus.adapter.HelpusMessagesAdapter

abstract class HelpusMessageViewHolder(
    val adapter: HelpusMessagesAdapter,
    itemBinding: ViewBinding
) :
    RecyclerView.ViewHolder(itemBinding.root) {

    val items: List<Any>
        get() = adapter.messages

    abstract fun bindItem(position: Int)

    fun bindMessage(message: Ob1MessageAbstract, helpusHelpMessage: HelpusHelpMessage) {

        helpusHelpMessage.message?.let {
            message.setLabel(it)
        }

        helpusHelpMessage.helpmeItem?.let {
            it.label?.let { label ->
                message.setLabel(label)
            }
        }
    }
}
