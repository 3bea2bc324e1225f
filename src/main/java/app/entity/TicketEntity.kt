/*
 * Holds a ticket's dates, status values and optional position, stored as a PositionEntity.
 */
package app.entity

import java.util.Date

data class TicketEntity(
    val identifier: String,
    val creationDate: Date,
    val issueDate: Date,
    val position: PositionEntity?,
    val status: Int,
    val externalStatusIdentifier: String,
    val externalStatusLabel: String,
    val lastUpdateDate: Date
)
