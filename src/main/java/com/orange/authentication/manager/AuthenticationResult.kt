/*
 * Wraps an operation's outcome as Success, Loading or Error, each with optional data; only Error
 * requires a message.
 */
package com.orange.authentication.manager

sealed class AuthenticationResult<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T? = null) : AuthenticationResult<T>(data)
    class Loading<T>(data: T? = null) : AuthenticationResult<T>(data)
    class Error<T>(message: String, data: T? = null) : AuthenticationResult<T>(data, message)
}
