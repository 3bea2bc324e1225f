/*
 * Binds a Message row into an Ob1MessageView and a separate margin view. Every visibility is set
 * again on each bind, so a reused holder keeps nothing from its previous row.
 */
package app.compref.holders

import android.view.View
import com.orange.orangeetmoi.R.id as CommPrefResourceIds
import com.orange.care.compref.ui.recycler.data.Message
import com.orange.ob1.ui.Ob1MessageView
import elnetra.ElneTraAdapter

class MessageViewHolder(adapter: ElneTraAdapter, v: View) : PreferenceViewHolder(adapter, v) {

    val messageView: Ob1MessageView = v.findViewById(CommPrefResourceIds.com_pref_item_message_message_view)
    val marginView: View = v.findViewById(CommPrefResourceIds.com_pref_item_message_margin)

    override fun bind(position: Int) {
        val message = items[position] as Message
        // A hidden message collapses both the message view and its margin, and its title, label
        // and margin flag are ignored.
        if (message.visible) {
            messageView.visibility = View.VISIBLE
            // A null title or label hides that text view, so no empty line is shown.
            if (message.title == null) {
                messageView.tvTitle.visibility = View.GONE
            } else {
                messageView.tvTitle.visibility = View.VISIBLE
                messageView.setTitle(message.title)
            }
            if (message.label == null) {
                messageView.tvLabel.visibility = View.GONE
            } else {
                messageView.tvLabel.visibility = View.VISIBLE
                messageView.setLabel(message.label)
            }
            marginView.visibility = if (message.margin) View.VISIBLE else View.GONE
        } else {
            messageView.visibility = View.GONE
            marginView.visibility = View.GONE
        }
    }
}
