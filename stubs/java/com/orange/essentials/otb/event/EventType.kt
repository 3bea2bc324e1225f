/*
 * Stand-in for the trust badge library of com.orange.essentials.otb (not to be had here): the list of
 * data and permission elements that the app shows to the user, their statuses and the consent
 * purposes, kept in memory, with the listeners that the app registers. Only the members the app calls.
 */
package com.orange.essentials.otb.event

enum class EventType {
    SOLVEVAN_ENTER, SOLVEVAN_PERMISSION_ENTER, SOLVEVAN_TERMS_ENTER, SOLVEVAN_USAGE_ENTER,
    SOLVEVAN_GO_TO_PERMISSION, SOLVEVAN_GO_TO_TERMS, SOLVEVAN_GO_TO_USAGE, SOLVEVAN_GO_TO_SETTINGS,
    SOLVEVAN_ELEMENT_TAPPED_COLLAPSE
}

/** Receives the screen and tap events of the badge screens, for analytics. */
interface EventTagger {
    fun tag(eventType: EventType)
    fun tagElement(eventType: EventType, solveVanElement: com.orange.essentials.otb.model.TrustBadgeElement)
}
