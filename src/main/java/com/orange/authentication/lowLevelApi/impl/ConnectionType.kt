/*
 * Maps an integer connection code to a connection type name and offers one predicate per name.
 */
package com.orange.authentication.lowLevelApi.impl

class ConnectionType(val intvalue : Int) {

    companion object {
        private val typeNames = arrayOf("mobile", "internet", "merged", "nsru", "all")

        fun getTypeNames() = typeNames
    }

    var name: String

    init {
        // Codes 0 to 3 map to nsru, internet, mobile and merged; any other code, such as -1 or 7,
        // yields "all".
        when (intvalue) {
            0 -> name = "nsru"
            1 -> name = "internet"
            2 -> name = "mobile"
            3 -> name = "merged"
            else -> name = "all"
        }
    }

    fun isInternet(): Boolean {
        // Comparisons here are exact, which matches because init only ever assigns the lowercase
        // literals above.
        return "internet".equals(name)
    }

    fun isMerged(): Boolean {
        return "merged".equals(name)
    }

    fun isMobile(): Boolean {
        return "mobile".equals(name)
    }

    fun isNsru(): Boolean {
        return "nsru".equals(name)
    }

    fun isAll(): Boolean {
        return "all".equals(name)
    }
}
