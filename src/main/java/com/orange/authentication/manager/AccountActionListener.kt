/*
 * Callback for a user choosing or removing an account at a given list position.
 */
package com.orange.authentication.manager

interface AccountActionListener {
    fun onAccountSelected(login: String, position: Int)
    fun onAccountRemoved(login: String, position: Int)
}
