/*
 * Converts a Date to whole epoch seconds as an Int, dropping the milliseconds by integer division.
 */
package app.extensions

import java.util.Date

fun Date.toEpochSeconds(): Int = (this.time / 1000).toInt()
