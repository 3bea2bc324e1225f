package messaging.dateheaders

import android.content.Context
import com.evdedex.messaging.model.FullMessageRow
import com.evdedex.messaging.model.MessagingChatMessage
import app.net2.TimeUtils

/**
 * Manages date headers in message list and triggers notifications to the [OnDateHeaderChangedListener] about those changes.
 */
class DateHeaderManager(private val context: Context) {

    /**
     * Mapping "day start timestamp" -> position in message list.
     */
    private val dateHeaderPositions = HashMap<Long, Int>()

    var rowCount: Int = 0
        private set

    /**
     * Insert date headers before every message without a date header if there is no date header for the message's day yet.
     *
     * @param diff offset added to known header positions when checking whether a header has moved
     * @param rows list of row items
     * @param listener callback for date header changes.
     * @return number of inserted date headers
     */
    internal fun insertDateHeaders(
            diff: Int,
            rows: List<FullMessageRow>,
            listener: OnDateHeaderChangedListener): Int {
        var date: Long
        var message: FullMessageRow
        val count = rows.size
        var position: Int?
        var headersInserted = 0
        // Walks from the last row down to index 1, so row 0 is never checked here;
        // updateDateHeaders handles the top. Going bottom-up means an insert at i only shifts rows
        // already visited.
        for (i in count - 1 downTo 1) {
            message = rows[i]
            val previousItem = rows[i - 1]
            if (!message.isDateHeader && !isSameDay(
                            message, previousItem)) {
                date = getTimestamp(message).asDayTimestamp()
                // Stored positions predate rows added since the last pass, so they are offset by
                // diff and by headers added in this pass. With position 5, diff 2 and one header
                // added, the header is expected at 6.
                position = dateHeaderPositions[date]
                if (position == null) {
                    // Generate date header row and notify row has been inserted
                    listener.onDateHeaderInserted(i,
                            createDateHeaderRow(context, date))
                    dateHeaderPositions[date] = i
                    headersInserted++
                } else if (i != position + diff - headersInserted) {
                    // Notify date header update, so it can be rendered
                    listener.onDateHeaderMoved(position + diff, i - headersInserted)
                    dateHeaderPositions[date] = i
                }
            }
        }
        // The caller adds this count to rowCount.
        return headersInserted
    }

    /**
     * Checks if the given two messages were from the same day.
     */
    internal fun isSameDay(message: FullMessageRow, other: FullMessageRow): Boolean {
        return getTimestamp(message).asDayTimestamp() == getTimestamp(other).asDayTimestamp()
    }

    /**
     * Update date headers.
     *
     * @param rows new row items for display
     * @param onDateHeaderChangedListener callback for date header changes.
     */
    fun updateDateHeaders(rows: List<FullMessageRow>, onDateHeaderChangedListener: OnDateHeaderChangedListener) {
        // Starts as the change in row count since the last update, keeping its sign. 10 to 13
        // rows gives 3 and 13 to 10 rows gives -3.
        var headersInserted = rows.size - rowCount
        var firstVisibleMessage = rows.firstOrNull()

        // An empty list skips this block, and the loop in insertDateHeaders then runs no
        // iterations.
        if (firstVisibleMessage != null && !firstVisibleMessage.isDateHeader) {

            // Loading rows get no date header
            if (firstVisibleMessage.message.messageType == MessagingChatMessage.MessageType.LOADING) {
                // Clearing the row skips the top header, but insertDateHeaders still runs below.
                firstVisibleMessage = null
            }

            if (firstVisibleMessage != null
                    && firstVisibleMessage.message.messageType != MessagingChatMessage.MessageType.UNREAD_INDICATOR) {

                val date = getTimestamp(firstVisibleMessage).asDayTimestamp()
                val position = dateHeaderPositions[date]
                if (position == null) {
                    // Insert new date header row
                    onDateHeaderChangedListener.onDateHeaderInserted(0, createDateHeaderRow(context, date))
                    dateHeaderPositions[date] = 0
                    // Counted so that insertDateHeaders offsets stored positions by this header
                    // too.
                    headersInserted++
                } else if (position != 0) {
                    // Move existing date header to the top
                    onDateHeaderChangedListener.onDateHeaderMoved(position + headersInserted, 0)
                    dateHeaderPositions[date] = 0
                }
            }
        }

        // Refresh header rows
        val generatedHeaders = insertDateHeaders(headersInserted, rows, onDateHeaderChangedListener)

        // Remember visible row count
        rowCount = rows.size + generatedHeaders
    }

    /**
     * Only header positions are dropped; rowCount keeps its value.
     */
    fun clear() {
        dateHeaderPositions.clear()
    }

    /**
     * Utility method to get day start for a given timestamp in milliseconds.
     */
    internal fun Long.asDayTimestamp(): Long {
        return TimeUtils.getStartOfDay(this)
    }

    /**
     * Helper function to retrieve message's timestamp.
     */
    internal fun getTimestamp(message: FullMessageRow): Long {
        return message.message.timestamp
    }

    /**
     * Creates a new [FullMessageRow] with date header information.
     */
    internal fun createDateHeaderRow(context: Context, timestamp: Long): FullMessageRow {
        return FullMessageRow.createDateHeader(timestamp, context.getFormattedTimestamp(timestamp))
    }

    /**
     * Checks if this message contains date header information.
     */
    internal val FullMessageRow.isDateHeader: Boolean
        get() = this.message.messageType == MessagingChatMessage.MessageType.DATE_HEADER

    /**
     * Positions are indices in the displayed row list.
     */
    interface OnDateHeaderChangedListener {
        fun onDateHeaderInserted(position: Int, messageRow: FullMessageRow)
        fun onDateHeaderMoved(oldPosition: Int, newPosition: Int)
    }
}
