package com.orange.care.app.data.bill

import com.orange.care.core.cache.model.Cacheable
import com.orange.care.core.common.data.erable.AbstractError

/**
 * Holds both file paths of one bill PDF; both stay null until set, and it always reports itself
 * cacheable.
 */
data class BillPDF(
    var encryptedPdfPath: String? = null, // encrypted PDF document path
    var decryptedPdfPath: String? = null // decrypted PDF document path
) : AbstractError(), Cacheable {
    override fun isValidForCache(): Boolean = true
}
