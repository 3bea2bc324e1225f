/*
 * Measures the bytes the device received and sent between a start call and an end call by sampling
 * TrafficStats totals, and keeps caller-supplied timestamps for durations. Call one of the start
 * setters before setEndTime.
 */
package traffic;

import android.net.TrafficStats;

public class TrafficCounter {

    public long rxAtStart = TrafficStats.UNSUPPORTED;
    public long txAtStart = TrafficStats.UNSUPPORTED;
    public long rxAtEnd = TrafficStats.UNSUPPORTED;
    public long txAtEnd = TrafficStats.UNSUPPORTED;
    public long startTime;
    public long startTimeAlt;
    public long endTime;

    // Starting counter
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        rxAtStart = TrafficStats.getTotalRxBytes();
        txAtStart = TrafficStats.getTotalTxBytes();
        // Copying the start totals into the end fields keeps the byte getters returning null until
        // setEndTime samples again.
        rxAtEnd = rxAtStart;
        txAtEnd = txAtStart;
    }

    public void setStartTimeAlt(long startTimeAlt) {
        this.startTimeAlt = startTimeAlt;
        rxAtStart = TrafficStats.getTotalRxBytes();
        txAtStart = TrafficStats.getTotalTxBytes();
        rxAtEnd = rxAtStart;
        txAtEnd = txAtStart;
    }

    // Ending counter
    public void setEndTime(long endDate) {
        this.endTime = endDate;
        rxAtEnd = TrafficStats.getTotalRxBytes();
        txAtEnd = TrafficStats.getTotalTxBytes();
    }

    // Getters
    public Long getDuration() {
        // Gives null unless endTime is positive and at least one start time is positive; start
        // 1000 and end 4000 give 3000.
        return ((endTime > 0) && (startTime > 0)) || ((endTime > 0) && (startTimeAlt > 0)) ? endTime - startTime : null;
    }

    public Long getDurationAlt() {
        return ((endTime > 0) && (startTime > 0)) || ((endTime > 0) && (startTimeAlt > 0)) ? endTime - startTimeAlt : null;
    }

    public Long getRxBytes() {
        // Example: 5000 bytes at start and 5800 at end give 800; an equal or smaller end value
        // gives null.
        return rxAtEnd > rxAtStart ? rxAtEnd - rxAtStart : null;
    }

    public Long getTxBytes() {
        return txAtEnd > txAtStart ? txAtEnd - txAtStart : null;
    }

    public long getEndTime() {
        return endTime;
    }

}
