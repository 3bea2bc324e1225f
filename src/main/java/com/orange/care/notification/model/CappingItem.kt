package com.orange.care.notification.model

interface CappingItem {

    val cappingCode: String

    /**
     * Optional capping keys default to null, so implementers only supply code and tracker.
     */
    val cappingSecondaryCode: String?
        get() = null

    val cappingCid: String?
        get() = null

    val cappingAdvTracker: String
}
