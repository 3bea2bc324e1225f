/*
 * Holds one account's login and type plus mutable connection, delete-mode, expanded and extra-info
 * display state.
 */
package com.orange.authentication.manager

class AccountItem(val login: String,
                  val type: Int = 0,
                  var isConnected: Boolean,
                  var isDeleteMode: Boolean = false,
                  var isExpanded: Boolean = false,
                  var additionalInfo: String? = null) {
    companion object
}
