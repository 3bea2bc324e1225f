/*
 * Immutable record of four non-null strings, compared by value.
 */
package app.profile

data class ConversationField (
    val field: String,
    val type: String,
    val userId: String,
    val role: String
)
