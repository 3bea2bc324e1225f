/*
 * Shows an ArticleTitle as the label of a subtitle bar. The holder's root view must itself be that
 * bar, since it is cast directly.
 */
package app.options.holder

import android.view.View
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.option.model.ArticleTitle
import app.option.recycler.OptionRecyclerAdapter

class BigTableBarViewHolder(o2OptionRecyclerAdapter: OptionRecyclerAdapter?, v: View) : OptionViewHolder(o2OptionRecyclerAdapter!!, v) {
    private val subtitleBar: Ob1SubtitleBarBigTextView = v as Ob1SubtitleBarBigTextView

    override fun bind(position: Int) {
        val articleTitle = options[position] as ArticleTitle
        subtitleBar.setLabel(articleTitle.title)
    }
}
