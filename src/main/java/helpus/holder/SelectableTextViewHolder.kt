/*
 * Shows a selectable help choice and reports taps back through the message's callback. bindItem
 * slides the row in for positions past the adapter's selectedPosition, stores the item and its
 * onItemClick, sets the label and registers this holder as the text widget's listener.
 * onMessageClick then marks the item clicked, selects the widget and invokes the stored callback.
 */
package helpus.holder

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import app.binding2.MessageSelectableTextBinding
import app.core.resources.AnimIds
import com.orange.care.helpme.model.response.HelpmeItem
import com.orange.care.helpme.ui.helpus.HelpusHelpMessage
import com.orange.ob1.ui.Ob1MessageAbstract
import helpus.adapter.HelpusMessagesAdapter

class SelectableTextViewHolder(
        helpusHelpMessagesAdapter: HelpusMessagesAdapter,
        private val binding: MessageSelectableTextBinding,
        private val context: Context) : HelpusMessageViewHolder(helpusHelpMessagesAdapter, binding),
        Ob1MessageAbstract.IOnClickListener {

    private var onItemClick: ((HelpmeItem) -> Unit)? = null
    private var currentItem: HelpmeItem? = null
    private var adapter3: HelpusMessagesAdapter = helpusHelpMessagesAdapter

    override fun bindItem(position: Int) {
        val view = binding.root
        animateIn(view, position)

        val contentModel = items[position] as HelpusHelpMessage
        onItemClick = contentModel.onItemClick

        currentItem = contentModel.helpmeItem
        currentItem?.let { item ->
            item.label?.let {
                binding.text.setLabel(it)
            } ?: item.code?.let {
                binding.text.setLabel(it)
            }
            // The selected state comes from the item's isClicked flag, so a rebound row shows
            // whether it was already tapped.
            binding.text.isSelected = item.isClicked
            // Remove then add so repeated binds leave a single registration of this holder.
            binding.text.removeListener(this)
            binding.text.addListener(this)
        }
    }

    // to prevent calling this animation when going back to a discussion
    private fun animateIn(viewToAnimate: View, position: Int) {
        if (position > adapter3.selectedPosition) {
            val animation = AnimationUtils.loadAnimation(context, AnimIds.oem_slide_in_left)
            viewToAnimate.startAnimation(animation)
            adapter3.selectedPosition = position
        }
    }

    override fun onMessageClick() {
        // A tap before any bind, or on a message with no item, does nothing.
        currentItem?.let {
            it.isClicked = true
            binding.text.isSelected = true
            onItemClick?.invoke(it)
        }
    }
}
