package com.orange.care.app.data.notification

/**
 * Item on which capping is applied
 */
interface CappingItem {
    /**
     * Implementers must supply the code and tracker; the secondary code and cid default to null.
     */
    val cappingCode: String
    val cappingSecondaryCode: String? get() = null
    val cappingAdvTracker: String
    val cappingCid: String? get() = null
}
