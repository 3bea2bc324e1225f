/*
 * Shows a help item's label and picks which of two images is visible from the item's icon id. The
 * item at the bound position is cast to HelpusHelpMessage, its label fills the text view, and the
 * icon id chooses between hiding both images, showing only the second, or showing only the first.
 */
package helpus.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.binding2.GuidelineTwoImagesBinding
import com.orange.care.helpme.ui.helpus.HelpusHelpMessage
import com.orange.care.helpme.ui.helpus.HelpusIcon
import helpus.adapter.HelpusMessagesAdapter

class LabelIconViewHolder(
        helpusHelpMessagesAdapter: HelpusMessagesAdapter,
        private val binding: GuidelineTwoImagesBinding,
        private val context: Context) : HelpusMessageViewHolder(helpusHelpMessagesAdapter, binding) {

    override fun bindItem(position: Int) {
        val contentModel = items[position] as HelpusHelpMessage
        binding.textView.text = contentModel.helpmeItem?.label
        // A null item, a null icon id and an empty icon id all hide both images.
        if (TextUtils.isEmpty(contentModel.helpmeItem?.iconId)){
            binding.secondImage.visibility = View.GONE
            binding.firstImage.visibility = View.GONE
        } else {
            // Safe to force here, since isEmpty returned false for the id.
            if (contentModel.helpmeItem!!.iconId == HelpusIcon.SOSH.type) {
                binding.firstImage.visibility = View.GONE
                binding.secondImage.visibility = View.VISIBLE
            } else {
                binding.firstImage.visibility = View.VISIBLE
                binding.secondImage.visibility = View.GONE
            }
        }
    }
}
