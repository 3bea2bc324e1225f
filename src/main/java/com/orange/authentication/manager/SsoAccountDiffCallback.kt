package com.orange.authentication.manager

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same account when their logins match; a row is redrawn when any shown field
 * changed.
 */
class SsoAccountDiffCallback : DiffUtil.ItemCallback<AccountItem>() {
    override fun areItemsTheSame(oldItem: AccountItem, newItem: AccountItem): Boolean =
        oldItem.login == newItem.login

    override fun areContentsTheSame(oldItem: AccountItem, newItem: AccountItem): Boolean =
        oldItem.type == newItem.type &&
            oldItem.isConnected == newItem.isConnected &&
            oldItem.isDeleteMode == newItem.isDeleteMode &&
            oldItem.isExpanded == newItem.isExpanded &&
            oldItem.additionalInfo == newItem.additionalInfo
}
