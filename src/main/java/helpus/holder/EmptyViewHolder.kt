/*
 * Binds nothing: the holder only wraps a panel binding so the messages adapter can show a fixed
 * layout row without per-item data.
 */
package helpus.holder

import android.content.Context
import app.binding2.GuidelineTextPanelBinding
import helpus.adapter.HelpusMessagesAdapter

class EmptyViewHolder(
        helpusHelpMessagesAdapter: HelpusMessagesAdapter,
        private val binding: GuidelineTextPanelBinding,
        private val context: Context): HelpusMessageViewHolder(helpusHelpMessagesAdapter, binding) {

    override fun bindItem(position: Int) {
    }
}
