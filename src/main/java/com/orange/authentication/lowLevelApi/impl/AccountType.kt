/*
 * Normalizes a free-form account type string, ignoring case, to one of the lowercase names in
 * typeNames, with any unknown or null value becoming "all".
 */
package com.orange.authentication.lowLevelApi.impl

class AccountType(type: String?) {

    companion object {
        private val typeNames = arrayOf("principal", "multibal", "nsru", "external", "collective", "all")

        fun getTypeNames() = typeNames
    }

    var type: String

    init {
        // For example "NSRU" becomes "nsru", while null or "foo" becomes "all"; calling equals on
        // the literal side lets a null argument fall through to else.
        this.type = when {
            "principal".equals(type, ignoreCase = true) -> "principal"
            "multibal".equals(type, ignoreCase = true) -> "multibal"
            "nsru".equals(type, ignoreCase = true) -> "nsru"
            "external".equals(type, ignoreCase = true) -> "external"
            "collective".equals(type, ignoreCase = true) -> "collective"
            else -> "all"
        }
    }
}
