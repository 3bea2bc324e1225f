/*
 * Turns an Int count of epoch seconds into a Date; multiplying by 1000L keeps the product in Long.
 */
package app.extensions

import java.util.Date

fun Int.toDate(): Date {
    val millis = this * 1000L
    return Date(millis)
}
