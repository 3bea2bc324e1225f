/*
 * Holds optional encrypted and decrypted PDF path strings with inherited error state, and always
 * reports itself valid for caching.
 */
package com.orange.care.billpdf.model

import com.orange.care.core.cache.model.Cacheable
import com.orange.care.core.model.erable.AbstractError

data class CorePDF(var encryptedPdfPath: String? = null,
                   var decryptedPdfPath: String? = null) : AbstractError(), Cacheable {

    override fun isValidForCache(): Boolean {
        return true
    }

}
