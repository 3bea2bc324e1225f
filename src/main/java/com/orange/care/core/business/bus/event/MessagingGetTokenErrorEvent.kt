package com.orange.care.core.business.bus.event

import com.orange.care.core.model.erable.Error

/**
 * Bus event posted when the messaging token cannot be retrieved
 */

class MessagingGetTokenErrorEvent : AbstractErrorEvent {

    /**
     * Without an argument, the base class supplies a default error for subscribers.
     */
    constructor() : super(null)

    constructor(error: Error) : super(error)

}
