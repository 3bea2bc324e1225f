/*
 * Shows the stored accounts in a RecyclerView, diffing lists with SsoAccountDiffCallback. Each row
 * shows theme icons, an optional title, a state label and an avatar fetched through a
 * LoginRepository. A long click on a connected account toggles its delete mode; a plain click then
 * reports the row for removal, or otherwise reports the account as selected. The row at position 0
 * takes focus, and linkHeaderFocus chains that row with a header view for key navigation.
 */
package com.orange.authentication.manager

import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.ui.AnalyticsEvent

class SsoAccountAdapter(
    private val ssoAccountClickListener: AccountEventListener,
    private val conf: ClientAuthenticationApiConfigurationImpl,
) :
    ListAdapter<AccountItem, SsoAccountAdapter.AccountViewHolder>(SsoAccountDiffCallback()) {
    /**
     * Replaced by a new LoginRepository each time a holder is created and shared by all bound
     * rows; null until then.
     */
    private var imageLoader: LoginRepository? = null
    /**
     * The row view most recently bound at position 0.
     */
    private var focusedView: View? = null

    inner class AccountViewHolder(val accountBinding: SsoAccountItemBinding) :
        RecyclerView.ViewHolder(accountBinding.root) {
        fun bind(account: AccountItem) {
            accountBinding.setAccountInfo(account)

            val bodyColor: Int

            accountBinding.chevron.applyIconStyle()
            accountBinding.trash.setImageResource(ThemeResources.trashIcon())
            accountBinding.accountLogo.setImageResource(ThemeResources.avatarIcon())

            accountBinding.title.text = account.additionalInfo
            // The title is hidden when additionalInfo is null or empty.
            accountBinding.title.setHidden(TextUtils.isEmpty(account.additionalInfo))

            bodyColor = ThemeResources.grey3Color()
            accountBinding.ssoState.setTextTint(false, bodyColor)
            // Passed to the avatar loader as a tint fallback: black for a connected account, grey
            // otherwise.
            val setLogoColor = {
                val logoColor = if (account.isConnected) {
                    R.color.was_sdk_black
                } else {
                    ThemeResources.grey4Color()
                }
                accountBinding.accountLogo.tintByState(false, logoColor)
            }
            // Clears the tint so a loaded photo keeps its colours, then crops it to a circle with
            // the default avatar as placeholder.
            val setLogo: (String) -> Unit = {
                accountBinding.accountLogo.clearColorFilter()
                Glide.with(accountBinding.root)
                    .load(it)
                    .circleCrop()
                    .placeholder(ThemeResources.avatarIcon())
                    .into(accountBinding.accountLogo)
            }

            // The state label is shown only for accounts that are not connected.
            accountBinding.ssoState.setHidden(account.isConnected)

            // Connected accounts use loadAvatar, the others resolveAvatar, both with the same two
            // callbacks.
            if (account.isConnected) {
                imageLoader?.loadAvatar(account.login, setLogo, setLogoColor)
            } else {
                imageLoader?.resolveAvatar(account.login, setLogo, setLogoColor)
            }

            // Both branches are needed because holders are recycled: a row that once showed delete
            // mode must be reset.
            if (account.isDeleteMode)
                showSelectedState()
            else
                clearSelectedState()
        }

        fun showSelectedState() {
            accountBinding.root.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.was_sdk_colorDelete
                )
            )
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the icons swap.
            accountBinding.chevron.visibility = View.INVISIBLE
            accountBinding.trash.visibility = View.VISIBLE
        }

        fun clearSelectedState() {
            accountBinding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.transparent))
            accountBinding.chevron.visibility = View.VISIBLE
            accountBinding.trash.visibility = View.INVISIBLE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        imageLoader = LoginRepository(parent.context, conf)
        val binding = SsoAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountViewHolder(binding)
    }

    /**
     * Does nothing until a row at position 0 has been bound; it then sets the up and down focus
     * links both ways by view id.
     */
    fun linkHeaderFocus(header: View) {
        focusedView?.run {
            this.nextFocusUpId = header.id
            header.nextFocusDownId = this.id
        }
    }

    private fun focusIfFirst(view: View, position: Int) {
        if (position == 0) {
            view.requestFocus()
            focusedView = view
        }
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        // current is captured by both listeners, so they act on the item bound here.
        val current = getItem(position)
        holder.bind(current)

        // long clic to activate delete mode
        holder.itemView.setOnLongClickListener {
            // Only connected accounts toggle delete mode, yet returning true consumes every long
            // click, so no click follows it.
            if (current.isConnected) {
                it.context?.let { context ->
                    AnalyticsEvent.sendEvent(
                        ClientAuthenticationApiAnalyticsEvent.EventName.was_appuilong_compte,
                        context
                    )
                }

                // The item is mutated in place, which the diff callback cannot see, so the row is
                // refreshed explicitly.
                current.isDeleteMode = !current.isDeleteMode
                notifyItemChanged(holder.adapterPosition)
            }
            true
        }

        // click to delete in delete mode, else to select the account
        holder.itemView.setOnClickListener {
            // The holder's current adapter position is passed on, so it matches the list when
            // the click happens.
            if (current.isDeleteMode)
                ssoAccountClickListener.onAccountPositionChanged(current.login, holder.adapterPosition)
            else
                ssoAccountClickListener.onAccountChanged(current)
        }
        // Uses the bind position, so each rebind of the first row moves focus to it again.
        focusIfFirst(holder.itemView, position)
    }
}
