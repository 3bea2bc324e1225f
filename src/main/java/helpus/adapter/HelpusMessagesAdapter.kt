/*
 * Drives a chat-style conversation list backed by the mutable messages list, which holders read by
 * position. The add and remove methods keep its shape: a signature row is inserted whenever the
 * speaker changes between bot messages and QUESTION messages, a single LAST_VIEW_PADDING row stays
 * at the end, and addLoader leaves at most one LOADER. Every change to messages is followed right
 * away by the matching notifyItem call, so RecyclerView's positions stay in step with the list.
 * getItemViewType turns each message type into an integer, and onCreateViewHolder inflates the
 * matching binding and holder.
 */
package helpus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AnimationBinding
import app.binding2.EmptyLayoutBinding
import app.binding2.GuidelineItemBinding
import app.binding2.GuidelineTextBinding
import app.binding2.GuidelineTextLayoutBinding
import app.binding2.GuidelineTextPanelBinding
import app.binding2.GuidelineTwoImagesBinding
import app.binding2.MessageSelectableTextBinding
import app.binding2.MessageSolutionAltBinding
import app.binding2.MessageSolutionBinding
import app.binding2.MessageSolutionFourBinding
import app.binding2.MessageSolutionThreeBinding
import app.binding2.MessageSolutionTwoBinding
import app.binding2.RecyclerItemBinding
import com.orange.care.helpme.model.response.HelpmeItem
import com.orange.care.helpme.ui.helpus.HelpusHelpMessage
import com.orange.care.helpme.ui.helpus.HelpusHelpMessageType
import com.orange.care.helpme.ui.helpus.HelpusHelpMessagesFragment
import helpus.HelpusBlankHolder
import helpus.HelpusMessageAbstractAltHolder
import helpus.HelpusMessageAbstractHolder
import helpus.HelpusSolutionAltHolder
import helpus.HelpusSolutionHolder
import helpus.HelpusSolutionThirdHolder
import helpus.holder.EmptyViewHolder
import helpus.holder.HelpusMessageViewHolder
import helpus.holder.HelpusPlaceholderViewHolder
import helpus.holder.LabelIconViewHolder
import helpus.holder.PlainMessageViewHolder
import helpus.holder.RubricViewHolder
import helpus.holder.SelectableTextViewHolder
import helpus.holder.TextMessageViewHolder
import helpus.holder.ThemedIconViewHolder

class HelpusMessagesAdapter(
    private val fragment: HelpusHelpMessagesFragment,
    var context: Context
) : RecyclerView.Adapter<HelpusMessageViewHolder>() {
    // attributes

    var messages: MutableList<HelpusHelpMessage> = ArrayList()
    var selectedPosition = RecyclerView.NO_POSITION

    // interface

    fun addLoader() {
        // Removing any earlier loader first keeps repeated calls from stacking spinners.
        removeLoader()
        messages.add(HelpusHelpMessage(HelpusHelpMessageType.LOADER))
        notifyLastItemInserted()
        // Makes the padding row sit after the loader, so the loader is never the last row.
        addLastViewPadding()
    }

    fun addMessage(message: HelpusHelpMessage) {
        // The padding must go before the checks below, or the last element would be the padding
        // row and the speaker change would never be detected.
        removeLastViewPaddings()
        if (messages.size > 0) {
            // Example: the list ends with a QUESTION and an ANSWER arrives, so BOT_SIGNATURE is
            // added before it. A LOADER at the end counts as a non-QUESTION, so a new QUESTION
            // after it gets a YOU_SIGNATURE. The loader itself is left in place.
            if (messages[messages.size - 1].type == HelpusHelpMessageType.QUESTION
                && message.type != HelpusHelpMessageType.QUESTION) {
                messages.add(HelpusHelpMessage(HelpusHelpMessageType.BOT_SIGNATURE))
                notifyLastItemInserted()
            }
            if (messages[messages.size - 1].type != HelpusHelpMessageType.QUESTION
                && message.type == HelpusHelpMessageType.QUESTION) {
                messages.add(HelpusHelpMessage(HelpusHelpMessageType.YOU_SIGNATURE))
                notifyLastItemInserted()
            }
        } else {
            // On an empty list the first message always gets a signature matching its speaker.
            if (message.type == HelpusHelpMessageType.QUESTION) {
                messages.add(HelpusHelpMessage(HelpusHelpMessageType.YOU_SIGNATURE))
            } else {
                messages.add(HelpusHelpMessage(HelpusHelpMessageType.BOT_SIGNATURE))
            }
            notifyLastItemInserted()
        }
        messages.add(message)
        notifyLastItemInserted()
        // The padding row is re-appended after every message so it stays last.
        addLastViewPadding()
    }

    fun addLastViewPadding() {
        removeLastViewPaddings()
        messages.add(HelpusHelpMessage(HelpusHelpMessageType.LAST_VIEW_PADDING))
        notifyLastItemInserted()
    }

    fun removeLoader() {
        val itemToRemove = messages.find {
            it.type == HelpusHelpMessageType.LOADER
        }

        // The index is taken before removal, so notifyItemRemoved reports the position the row
        // held. find returns only the first LOADER, so later ones would stay.
        itemToRemove?.let {
            val index = messages.indexOf(it)
            if (index >= 0 && index < messages.size) {
                messages.remove(it)
                notifyItemRemoved(index)
            }
        }
    }

    fun removeLastViewPaddings() {
        // Filtering into a separate list avoids changing messages while iterating over it.
        val itemsToRemove = messages.filter {
            it.type == HelpusHelpMessageType.LAST_VIEW_PADDING
        }

        itemsToRemove.forEach {
            // The index is looked up again for each item after earlier removals, so every
            // notification uses the position as it stands at that moment.
            val index = messages.indexOf(it)
            if (index >= 0 && index < messages.size) {
                messages.remove(it)
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * Clears the clicked state of every other item in the same rubric group as hmItem, so one
     * choice per group stays marked. The identity check (!==) spares hmItem itself even when
     * another item is equal to it.
     */
    internal fun resetClickedRubricItems(hmItem: HelpmeItem) {
        // First pass: messages that hold a single helpmeItem.
        messages.forEachIndexed { index, item ->
            item.helpmeItem?.let {
                if (it.rubricGroupId == hmItem.rubricGroupId && item.helpmeItem !== hmItem && item.helpmeItem?.isClicked == true) {
                    item.helpmeItem?.isClicked = false
                    notifyItemChanged(index)
                }
            }
        }

        // Second pass: messages that hold a list of rubricItems. One row can be notified several
        // times if it holds more than one item to reset.
        messages.forEachIndexed { index, item ->
            item.rubricItems?.forEach { rubricItem ->
                if (rubricItem.rubricGroupId == hmItem.rubricGroupId
                    && rubricItem !== hmItem
                    && rubricItem.isClicked) {
                    rubricItem.isClicked = false
                    notifyItemChanged(index)
                }
            }
        }
    }

    // override

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpusMessageViewHolder {
        // Each view type gets its own binding and holder. All holders receive this adapter and the
        // fragment's context. requireContext throws when the fragment is not attached.
        return when (viewType) {
            TYPE_QUESTION -> {
                val binding = GuidelineTextLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PlainMessageViewHolder(this, binding, fragment.requireContext())
            }
            TYPE_ANSWER -> {
                val binding = GuidelineTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TextMessageViewHolder(this, binding, fragment.requireContext())
            }
            TYPE_ANSWER_WITH_ICON -> {
                val binding = GuidelineTwoImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LabelIconViewHolder(this, binding, fragment.requireContext())
            }
            TYPE_LOADER -> {
                val binding = AnimationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ThemedIconViewHolder(this, binding, fragment.requireContext())
            }
            TYPE_LAST_VIEW_PADDING -> {
                val binding = EmptyLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HelpusBlankHolder(this, binding, fragment.requireContext())
            }
            // The three chip types share one row holder, and it is the only holder given the
            // viewType, which is its sole way to tell them apart.
            TYPE_HORIZONTAL_CHIPS_TEXT, TYPE_HORIZONTAL_CHIPS_IMAGE, TYPE_HORIZONTAL_CHIPS_CONTACT -> {
                val binding = RecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RubricViewHolder(this, binding, fragment.requireContext(), viewType)
            }
            TYPE_BOT_SIGNATURE -> {
                val binding = GuidelineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HelpusPlaceholderViewHolder(this, binding, fragment.requireContext())
            }
            TYPE_YOU_SIGNATURE -> {
                val binding = GuidelineTextPanelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(this, binding, fragment.requireContext())
            }
            TYPE_SOLUTION_INTRODUCTION -> {
                val binding = MessageSolutionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HelpusSolutionHolder(this, binding, fragment.requireContext())
            }
            TYPE_SOLUTION_TIP_MIDDLE -> {
                val binding = MessageSolutionFourBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HelpusSolutionThirdHolder(this, binding, fragment.requireContext())
            }
            TYPE_SOLUTION_TIP_LAST -> {
                val binding = MessageSolutionThreeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HelpusSolutionAltHolder(this, binding, fragment.requireContext())
            }
            TYPE_SOLUTION_LINK_MIDDLE -> {
                val binding = MessageSolutionTwoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HelpusMessageAbstractAltHolder(this, binding, fragment.requireContext())
            }
            TYPE_SOLUTION_LINK_LAST -> {
                val binding = MessageSolutionAltBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HelpusMessageAbstractHolder(this, binding, fragment.requireContext())
            }
            else -> {
                val binding = MessageSelectableTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SelectableTextViewHolder(this, binding, fragment.requireContext())
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        // Message types without their own branch fall to TYPE_DEFAULT and render as selectable
        // text.
        return when (messages[position].type) {
            HelpusHelpMessageType.QUESTION -> TYPE_QUESTION
            HelpusHelpMessageType.ANSWER -> TYPE_ANSWER
            HelpusHelpMessageType.ANSWER_WITH_ICON -> TYPE_ANSWER_WITH_ICON
            HelpusHelpMessageType.LOADER -> TYPE_LOADER
            HelpusHelpMessageType.LAST_VIEW_PADDING -> TYPE_LAST_VIEW_PADDING
            HelpusHelpMessageType.HORIZONTAL_CHIPS_TEXT -> TYPE_HORIZONTAL_CHIPS_TEXT
            HelpusHelpMessageType.HORIZONTAL_CHIPS_IMAGE -> TYPE_HORIZONTAL_CHIPS_IMAGE
            HelpusHelpMessageType.HORIZONTAL_CHIPS_CONTACT -> TYPE_HORIZONTAL_CHIPS_CONTACT
            HelpusHelpMessageType.BOT_SIGNATURE -> TYPE_BOT_SIGNATURE
            HelpusHelpMessageType.YOU_SIGNATURE -> TYPE_YOU_SIGNATURE
            HelpusHelpMessageType.SOLUTION_INTRODUCTION -> TYPE_SOLUTION_INTRODUCTION
            HelpusHelpMessageType.SOLUTION_TIP_MIDDLE -> TYPE_SOLUTION_TIP_MIDDLE
            HelpusHelpMessageType.SOLUTION_TIP_LAST -> TYPE_SOLUTION_TIP_LAST
            HelpusHelpMessageType.SOLUTION_LINK_MIDDLE -> TYPE_SOLUTION_LINK_MIDDLE
            HelpusHelpMessageType.SOLUTION_LINK_LAST -> TYPE_SOLUTION_LINK_LAST
            else -> TYPE_DEFAULT
        }
    }

    override fun onBindViewHolder(holder: HelpusMessageViewHolder, position: Int) {
        holder.bindItem(position)
    }

    /**
     * Valid only when called straight after an append, since it assumes the new item is at index
     * size - 1.
     */
    fun notifyLastItemInserted() {
        notifyItemInserted(messages.size - 1)
    }

    // companion object

    internal companion object {
        /**
         * The values must stay distinct. TYPE_HORIZONTAL_CHIPS_IMAGE and
         * TYPE_HORIZONTAL_CHIPS_CONTACT are also read by HelpmeItemAdapter, so changing them
         * affects both adapters.
         */
        const val TYPE_QUESTION = 0
        const val TYPE_ANSWER = 1
        const val TYPE_LOADER = 2
        const val TYPE_HORIZONTAL_CHIPS_TEXT = 3
        const val TYPE_HORIZONTAL_CHIPS_IMAGE = 4
        const val TYPE_DEFAULT = 5
        const val TYPE_BOT_SIGNATURE = 6
        const val TYPE_YOU_SIGNATURE = 7
        const val TYPE_SOLUTION_INTRODUCTION = 8
        const val TYPE_SOLUTION_TIP_MIDDLE = 9
        const val TYPE_SOLUTION_TIP_LAST = 10
        const val TYPE_SOLUTION_LINK_MIDDLE = 11
        const val TYPE_SOLUTION_LINK_LAST = 12
        const val TYPE_HORIZONTAL_CHIPS_CONTACT = 13
        const val TYPE_ANSWER_WITH_ICON = 14
        const val TYPE_LAST_VIEW_PADDING = 15
    }
}
