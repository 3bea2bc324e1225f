/*
 * Shows a list of HelpmeItem entries in one of three layouts chosen once for the whole list. The
 * constructor's viewType is returned for every position, so onCreateViewHolder builds image,
 * contact or plain horizontal holders for all rows alike. Each holder gets this adapter and binds
 * itself by position, so the holders, not this class, read items and the three nullable click
 * callbacks.
 */
package helpus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.LayoutIds
import com.orange.care.helpme.model.response.HelpmeItem
import helpus.holder.HelpusChipViewHolder
import helpus.holder.HelpusContactViewHolder
import helpus.holder.HelpusHorizontalViewHolder
import helpus.holder.HelpusImageViewHolder

internal class HelpmeItemAdapter(
    val items: List<HelpmeItem>,
    val onItemClick: ((HelpmeItem) -> Unit)?,
    val onItemPhoneClick: ((HelpmeItem) -> Unit)?,
    val onItemFooterClick: ((HelpmeItem) -> Unit)?,
    private val viewType: Int)
    : RecyclerView.Adapter<HelpusChipViewHolder>() {

    override fun onBindViewHolder(holder: HelpusChipViewHolder, position: Int) {
        holder.bindItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpusChipViewHolder {
        // Matches the shared constants of HelpusMessagesAdapter, so the value passed in must be
        // one of those; any other number, including TYPE_HORIZONTAL_CHIPS_TEXT, falls to the plain
        // horizontal layout.
        return when (viewType) {
            HelpusMessagesAdapter.TYPE_HORIZONTAL_CHIPS_IMAGE -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(LayoutIds.f_chat_hmi_imaged, parent, false)
                HelpusImageViewHolder(view, this)
            }
            HelpusMessagesAdapter.TYPE_HORIZONTAL_CHIPS_CONTACT -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(LayoutIds.f_chat_hmi_contact, parent, false)
                HelpusContactViewHolder(view, this)
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(LayoutIds.f_chat_hmi, parent, false)
                HelpusHorizontalViewHolder(view, this)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The position is ignored, so mixing layouts in one list needs separate adapters.
     */
    override fun getItemViewType(position: Int): Int {
        return this.viewType
    }
}
