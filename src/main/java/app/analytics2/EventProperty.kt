/*
 * Holds one named event property whose value may be of any type, or null.
 */
package app.analytics2

data class EventProperty(
    val propertyName: String,
    val propertyValue: Any?
)
