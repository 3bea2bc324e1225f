package com.orange.care.helpme.business

/**
 * Exception used to report Helpme server error messages
 */
class HelpmeResponseError(val helpmeMessage: String?, val helpmeSubMessage: String?) : Exception()
