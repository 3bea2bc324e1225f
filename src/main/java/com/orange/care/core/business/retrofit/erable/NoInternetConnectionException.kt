/*
 * Exception whose message is always the fixed offline text.
 */
package com.orange.care.core.business.retrofit.erable

class NoInternetConnectionException : Exception() {
    override val message: String
        get() = "You are offline"
}
