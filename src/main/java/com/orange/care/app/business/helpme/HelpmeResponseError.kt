/*
 * Holds the two messages carried by a help-me error thrown as a Throwable.
 */
package com.orange.care.app.business.helpme

class HelpmeResponseError(
        val helpmeMessage: String?,
        val helpmeSubMessage: String?) : Throwable()
