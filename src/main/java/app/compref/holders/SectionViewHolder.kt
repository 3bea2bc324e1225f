package app.compref.holders

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.orange.orangeetmoi.R.id as CommPrefResourceIds
import com.orange.care.compref.model.Section
import elnetra.ElneTraAdapter

class SectionViewHolder(adapter: ElneTraAdapter, v: View) : PreferenceViewHolder(adapter, v) {

    val titleView: TextView = v.findViewById(CommPrefResourceIds.com_pref_item_section_tv_title)

    override fun bind(position: Int) {
        val section = items[position] as Section
        // An empty title clears the previous text, so a reused holder never shows an older section's
        // title.
        if (!TextUtils.isEmpty(section.title)) {
            titleView.text = section.title
        } else {
            titleView.text = ""
        }
    }
}
