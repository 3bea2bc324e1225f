/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): rows of text in the TV consent
 * lists, in the normal size and in a small one.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class TextItemViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
    fun bind(text: String) {
        textView.text = text
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): TextItemViewHolder = TextItemViewHolder(textView(parent, 16f))

        internal fun textView(parent: ViewGroup, size: Float) = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }
    }
}

class SmallTextItemViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
    fun bind(text: String) {
        textView.text = text
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): SmallTextItemViewHolder = SmallTextItemViewHolder(TextItemViewHolder.textView(parent, 12f))
    }
}
