/*
 * Holds one mutable flag, false by default, telling whether the notice was hidden.
 */
package app.consent2

data class UIStateRepository(
    var noticeWasHidden: Boolean = false
)
