/*
 * Holds a GuidelineItemBinding row. bindItem does nothing, so the row shows only what its layout
 * defines.
 */
package helpus.holder

import android.content.Context
import app.binding2.GuidelineItemBinding
import helpus.adapter.HelpusMessagesAdapter

class HelpusPlaceholderViewHolder(
    helpusHelpMessagesAdapter: HelpusMessagesAdapter,
    val viewBinding: GuidelineItemBinding,
    val context: Context
) :
    HelpusMessageViewHolder(helpusHelpMessagesAdapter, viewBinding) {


    override fun bindItem(position: Int) {

    }
}
