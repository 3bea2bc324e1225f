/*
 * Shows a KeyWords item in the holder's root TextView, with each keyword separated by a blank
 * line. An empty list leaves the text empty.
 */
package app.options.holder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.option.model.KeyWords
import app.option.recycler.OptionRecyclerAdapter

class KeywordsViewHolder(o2OptionRecyclerAdapter: OptionRecyclerAdapter?, v: View) : OptionViewHolder(o2OptionRecyclerAdapter!!, v) {
    private val textView: TextView = v as TextView
    override fun bind(position: Int) {
        val keyWords = options[position] as KeyWords
        textView.text = TextUtils.join("\n\n", keyWords.keyWords)
    }
}
