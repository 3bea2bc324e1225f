/*
 * Callback told when an account's data or its position in the list changes.
 */
package com.orange.authentication.manager

interface AccountEventListener {
    fun onAccountChanged(account: AccountItem)
    fun onAccountPositionChanged(login: String, position: Int)
}
