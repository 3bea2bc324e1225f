/*
 * Binds contact-card items. It fills the text fields, top icon and optional phone image of an
 * Ob1MessageContact, lets the base class apply label, padding and selection, and then wires
 * clicks. Items whose link carries a phone number send clicks on the main image and sub labels to
 * onItemPhoneClick and footer clicks to onItemFooterClick, and they drop the holder as message
 * listener. Other items send every click to onItemClick. The companion helpers read the item at
 * click time through absoluteAdapterPosition.
 */
package helpus.holder

import android.view.View
import android.widget.TextView
import app.core.resources.AttrIds
import app.core.resources.AbstractCoreSettings
import app.core.resources.DrawableIds
import app.core.resources.ViewIds
import app.common3.UiUtils
import com.orange.care.helpme.ui.helpus.HelpusIcon
import com.orange.ob1.ui.Ob1MessageContact
import helpus.adapter.HelpmeItemAdapter

internal class HelpusContactViewHolder(itemView: View, helpusChipAdapter: HelpmeItemAdapter) :
    HelpusChipViewHolder(itemView, helpusChipAdapter) {

    /**
     * These click handlers live outside the instance. Each receives the holder explicitly and
     * looks up the item by its current adapter position, so a click after the list shifts reports
     * the item now in that slot.
     */
    companion object {

        private fun onMainPhoneClick(holder: HelpusContactViewHolder, view: View) {
            holder.let {
                it.chipAdapter.onItemPhoneClick?.invoke(
                    it.chipAdapter.items[it.absoluteAdapterPosition]
                )
            }
        }

        private fun onBodyClick(holder: HelpusContactViewHolder, view: View) {
            holder.let {
                it.chipAdapter.onItemClick?.invoke(it.chipAdapter.items[it.absoluteAdapterPosition])
            }
        }

        private fun onSubClick(holder: HelpusContactViewHolder, view: View) {
            holder.let {
                it.chipAdapter.onItemClick?.invoke(it.chipAdapter.items[it.absoluteAdapterPosition])
            }
        }

        private fun onFooterClick(holder: HelpusContactViewHolder, view: View) {
            holder.let {
                it.chipAdapter.onItemClick?.invoke(it.chipAdapter.items[it.absoluteAdapterPosition])
            }
        }

        private fun onSubPhoneClick(holder: HelpusContactViewHolder, view: View) {
            holder.let {
                it.chipAdapter.onItemPhoneClick?.invoke(
                    it.chipAdapter.items[it.absoluteAdapterPosition]
                )
            }

        }

        private fun onSub1PhoneClick(holder: HelpusContactViewHolder, view: View) {
            holder.let {
                it.chipAdapter.onItemPhoneClick?.invoke(
                    it.chipAdapter.items[it.absoluteAdapterPosition]
                )
            }

        }

        /**
         * Unlike the other phone handlers, the footer reports through onItemFooterClick.
         */
        private fun onFooterPhoneClick(holder: HelpusContactViewHolder, view: View) {
            holder.let {
                it.chipAdapter.onItemFooterClick?.invoke(
                    it.chipAdapter.items[it.absoluteAdapterPosition]
                )
            }

        }

        private fun onMainClick(holder: HelpusContactViewHolder, view: View) {
            holder.let {
                it.chipAdapter.onItemClick?.invoke(it.chipAdapter.items[it.absoluteAdapterPosition])
            }
        }

    }

    override fun bindItem(position: Int) {
        item = this.itemView.findViewById(ViewIds.help_item_contact_root)

        val helpmeItem = chipAdapter.items[position]

        // as? yields null when the root is not an Ob1MessageContact; then every field binding and
        // sub-view listener is skipped, but the base binding and message listener still apply.
        val contactMessage = item as? Ob1MessageContact

        contactMessage?.let {
            it.tvBody.setTextOrEmpty(helpmeItem.body)
            it.tvFooter.setTextOrEmpty(helpmeItem.footer)

            it.tvSub.setTextOrEmpty(helpmeItem.subLabel)

            it.tvSub1.setTextOrEmpty(helpmeItem.subLabel1)

            it.ivTopStart?.setImageResource(
                HelpusIcon.resourceFor(
                    item.context,
                    helpmeItem.iconId
                )
            )
            it.ivTopStart?.setColorFilter(
                UiUtils.getColorFromAttr(
                    item.context,
                    AttrIds.contact_icon_color
                )
            )


            // The phone image is shown only when imagePhoneNumber has content, and a release build
            // uses a different drawable.
            if (!helpmeItem.imagePhoneNumber.isNullOrEmpty()) {
                it.ivMain?.visibility = View.VISIBLE
                if (AbstractCoreSettings.isReleaseBuild()) {
                    it.ivMain?.setImageResource(DrawableIds.phone_number_image_alt)
                } else {
                    it.ivMain?.setImageResource(
                        DrawableIds.phone_number_image
                    )
                }
            } else {
                it.ivMain?.visibility = View.GONE
            }
        }

        // Because isClicked is reset before super.bindItem, the base class always sets isSelected
        // to false for contact items.
        helpmeItem.isClicked = false
        item.isActivated = true

        super.bindItem(position)

        // Phone links route the clicks to the phone callbacks instead of the message listener
        if (helpmeItem.link?.phone != null) {
            // Dropping the holder as message listener keeps onMessageClick from firing alongside
            // the phone handlers. The setOnClickListener calls below replace any handlers left
            // from an earlier bind of this recycled holder.
            item.removeListener(this)

            contactMessage?.let {
                it.ivMain?.setOnClickListener { view -> onMainPhoneClick(this, view) }
                it.tvSub?.setOnClickListener { view -> onSubPhoneClick(this, view) }
                it.tvSub1?.setOnClickListener { view -> onSub1PhoneClick(this, view) }
                it.tvFooter?.setOnClickListener { view -> onFooterPhoneClick(this, view) }
            }
        } else {
            contactMessage?.let {
                it.ivMain?.setOnClickListener { view -> onMainClick(this, view) }
                it.tvSub?.setOnClickListener { view -> onBodyClick(this, view) }
                it.tvSub1?.setOnClickListener { view -> onSubClick(this, view) }
                it.tvFooter?.setOnClickListener { view -> onFooterClick(this, view) }
            }

            item.addListener(this)
        }

    }

    /**
     * Extension on a nullable TextView: a missing view is ignored, and null or empty text clears
     * the view so recycled rows keep no stale value.
     */
    fun TextView?.setTextOrEmpty(text: String?) {
        if (text.isNullOrEmpty()) {
            this?.text = ""
        } else {
            this?.text = text
        }
    }


    /**
     * Unlike the base version, this does not mark the item clicked; it only reports it through
     * onItemClick.
     */
    override fun onMessageClick() {
        chipAdapter.onItemClick?.invoke(chipAdapter.items[absoluteAdapterPosition])
    }

}
