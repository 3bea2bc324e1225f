/*
 * Holds a single isFromApp flag.
 */
package app.contract

class AppOrigin (
    val isFromApp: Boolean
)
