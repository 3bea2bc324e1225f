/*
 * Holds one question label and its answer label tied to a ticket identifier.
 */
package app.entity

data class AnswerEntity(
    val identifier: Int = 0,
    val ticketIdentifier: String,
    val questionLabel: String,
    val answerLabel: String
)
