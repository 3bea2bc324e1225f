/*
 * Event type whose no-argument constructor uses the base default error.
 */
package com.orange.care.app.event

import com.orange.care.core.common.data.erable.Error

/**
 * Messaging token error
 */
class MessagingGetTokenErrorEvent : AbstractErrorEvent {
    constructor(): super()
    constructor(error: Error) : super(error)
}
