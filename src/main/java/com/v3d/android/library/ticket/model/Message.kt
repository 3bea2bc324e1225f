/*
 * Message data; the single-text constructor makes one sent now: current date, OUTGOING, already
 * marked read.
 */
package com.v3d.android.library.ticket.model

import androidx.annotation.Keep
import java.util.Date

@Keep
data class Message(
    val date: Date,
    val text: String,
    val direction: Direction,
    val read: Boolean,
) {

    constructor(text: String) : this(Date(), text, Direction.OUTGOING, true)

    @Keep
    enum class Direction {
        INCOMING,
        OUTGOING
    }
}
