/*
 * Puts the message text of the HelpusHelpMessage at the bound position into the row's text view;
 * an item of another type throws on the cast.
 */
package helpus.holder

import android.content.Context
import app.binding2.GuidelineTextBinding
import com.orange.care.helpme.ui.helpus.HelpusHelpMessage
import helpus.adapter.HelpusMessagesAdapter

class TextMessageViewHolder(
        helpusHelpMessagesAdapter: HelpusMessagesAdapter,
        private val binding: GuidelineTextBinding,
        private val context: Context) : HelpusMessageViewHolder(helpusHelpMessagesAdapter, binding) {

    override fun bindItem(position: Int) {
        val contentModel = items[position] as HelpusHelpMessage

        binding.textView.text = contentModel.message

    }
}
