/*
 * Keeps the most recent log entries in a bounded queue, evicting the oldest when full, and returns
 * those at or below a given level.
 */
package app.logging

import com.evdedex.infra.log.LogLevel
import java.util.concurrent.LinkedBlockingQueue

class LogBuffer(maxSize: Int) {
    val lines = LinkedBlockingQueue<LogEntry>(maxSize)
    fun append(line: LogEntry): Boolean {
        // Drop the oldest lines until the new one fits
        while (!lines.offer(line)) {
            lines.remove()
        }
        return true
    }

    fun getLinesAtOrBelow(filter: LogLevel): List<LogEntry> {
        val dest = mutableListOf<LogEntry>()
        lines.forEach { line ->
            if (line.level <= filter) {
                dest.add(line)
            }
        }
        return dest
    }
}
