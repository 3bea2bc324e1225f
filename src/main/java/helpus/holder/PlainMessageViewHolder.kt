/*
 * Fills a text row with the message of the HelpusHelpMessage at the bound position; an item of
 * another type makes the cast throw.
 */
package helpus.holder

import android.content.Context
import app.binding2.GuidelineTextLayoutBinding
import com.orange.care.helpme.ui.helpus.HelpusHelpMessage
import helpus.adapter.HelpusMessagesAdapter

class PlainMessageViewHolder(
        helpusHelpMessagesAdapter: HelpusMessagesAdapter,
        private val binding: GuidelineTextLayoutBinding,
        private val context: Context) : HelpusMessageViewHolder(helpusHelpMessagesAdapter, binding) {

    override fun bindItem(position: Int) {
        val contentModel = items[position] as HelpusHelpMessage
        binding.textView.text = contentModel.message

    }
}
