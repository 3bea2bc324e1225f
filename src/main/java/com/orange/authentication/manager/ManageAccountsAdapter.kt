/*
 * Shows saved accounts in a RecyclerView list; tapping a row expands it and collapses the row that
 * was expanded before, which is tracked through selectedPosition. Rows are diffed by
 * SsoAccountDiffCallback and bound through a data-binding layout. Avatars come from a
 * LoginRepository and are drawn with Glide. The two action buttons report the row's login and
 * position to the AccountActionListener, and the first row is remembered so linkFooterFocus can
 * join it to a footer in focus order.
 */
package com.orange.authentication.manager

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class ManageAccountsAdapter(
    private val ssoManageAccountClickListener: AccountActionListener,
    private val conf: ClientAuthenticationApiConfigurationImpl
) : ListAdapter<AccountItem, ManageAccountsAdapter.AccountViewHolder>(SsoAccountDiffCallback()) {

    /**
     * Replaced by a new repository on every onCreateViewHolder call, built from that parent's
     * context; bind loads no avatar while it is null.
     */
    private var avatarLoader: LoginRepository? = null
    /**
     * Position of the last tapped row, where -1 means no row is selected and nothing needs
     * collapsing.
     */
    private var selectedPosition = -1
    private var firstItemView: View? = null

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AccountViewHolder {
        avatarLoader = LoginRepository(parent.context, conf)
        val binding = ManageItemFragmentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AccountViewHolder(binding)
    }

    fun setSelectedPosition(p: Int) {
        selectedPosition = p
    }

    /**
     * Has an effect only after row 0 has been bound, since firstItemView is null before that.
     * Focus is then linked both ways, by view id, between the first row and the footer.
     */
    fun linkFooterFocus(footer: View) {
        firstItemView?.let { first ->
            first.nextFocusUpId = footer.id
            footer.nextFocusDownId = first.id
        }
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = getItem(position)
        holder.bind(account)
        // Example: with selectedPosition 2, tapping row 5 flips row 5, collapses row 2 and
        // refreshes both. Tapping row 5 again only flips it back, since it already equals
        // selectedPosition. The position used is the one captured when the row was bound.
        holder.itemView.setOnClickListener {
            account.isExpanded = !account.isExpanded
            val previousExpanded = selectedPosition
            if (previousExpanded != -1 && position != previousExpanded) {
                getItem(previousExpanded).isExpanded = false
                notifyItemChanged(previousExpanded)
            }
            selectedPosition = position
            notifyItemChanged(position)
        }
        holder.accountBinding.deleteButton.setOnClickListener {
            ssoManageAccountClickListener.onAccountSelected(account.login, position)
        }
        holder.accountBinding.editButton.setOnClickListener {
            ssoManageAccountClickListener.onAccountRemoved(account.login, position)
            notifyItemChanged(position)
        }

        // The first row takes focus and is remembered for linking with the footer
        if (position == 0) {
            holder.itemView.requestFocus()
            firstItemView = holder.itemView
        }
    }

    inner class AccountViewHolder(val accountBinding: ManageItemFragmentBinding) :
        RecyclerView.ViewHolder(accountBinding.root) {

        /**
         * The arrow is tinted only while the row is expanded. The edit button shows for any
         * expanded row, while the delete button also needs a connected account, and the status
         * text is hidden for connected accounts.
         */
        fun bind(account: AccountItem) {
            accountBinding.viewModel = account

            ThemeResources.styleSecondaryButton(accountBinding.editButton, accountBinding.root.context)
            ThemeResources.styleSecondaryButton(accountBinding.deleteButton, accountBinding.root.context)
            accountBinding.arrowImage.applyIconStyle()

            accountBinding.iconImage.setImageResource(ThemeResources.avatarIcon())
            accountBinding.arrowImage.tintThenRun(
                shouldTint = account.isExpanded
            )

            // Handed to resolveAvatar together with loadAvatar; it picks black for connected
            // accounts and the theme's grey4 colour otherwise.
            val onAvatarLoaded: () -> Unit = {
                val tintColor =
                    if (account.isConnected) R.color.was_sdk_black else ThemeResources.grey4Color()
                accountBinding.iconImage.tintByState(
                    shouldTint = false, tintColor = tintColor
                )
            }
            avatarLoader?.resolveAvatar(account.login, ::loadAvatar, onAvatarLoaded)

            accountBinding.subtitleText.text = account.login
            accountBinding.titleText.text = account.additionalInfo

            accountBinding.titleText.setHidden(TextUtils.isEmpty(account.additionalInfo))
            accountBinding.statusText.setHidden(account.isConnected)

            accountBinding.editButton.setHidden(!account.isExpanded)
            accountBinding.deleteButton.setHidden(!account.isExpanded || !account.isConnected)
        }

        /**
         * Clears any tint first, then has Glide draw the URL cropped to a circle, showing the
         * default avatar icon as a placeholder while the image loads.
         */
        private fun loadAvatar(avatarUrl: String) {
            accountBinding.iconImage.clearColorFilter()
            Glide.with(accountBinding.root)
                .load(avatarUrl)
                .circleCrop()
                .placeholder(ThemeResources.avatarIcon())
                .into(accountBinding.iconImage)
        }
    }
}
