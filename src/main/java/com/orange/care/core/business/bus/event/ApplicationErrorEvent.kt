package com.orange.care.core.business.bus.event

import com.orange.care.core.model.erable.Error

/**
 * Bus event to be thrown on application erable error
 */

class ApplicationErrorEvent : AbstractErrorEvent {

    /**
     * The no-argument form falls back to the default error built by the base class.
     */
    constructor() : super(null)

    constructor(error: Error) : super(error)
}
