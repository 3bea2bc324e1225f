/*
 * Declares callbacks delivering a message and action, plus a cache flag or data.
 */
package com.orange.care.core.ui

interface MessageCallback {
    fun onCacheMessage(message: String?, messageAction: String?, isCache: Boolean)
    fun onMessageWithData(message: String?, messageAction: String?, data: Any?)
}
