/*
 * Collects the measurements of one web test and copies them into an EQWebKpiPart. Timestamps are
 * set by the caller, and byte counts come from this app's uid traffic counters, sampled once at
 * the start and once at the end. The counters and content size start at -1, which means "not
 * captured", so a missing sample gives zero instead of a false difference. Each distinct element
 * URL is counted once, and element errors are counted separately. fillKpiPart or fillKpiPartAtEnd
 * reads everything at the end.
 */
package app.web;

import android.os.Process;

import com.v3d.zalveren.internal.kpi.part.EQWebKpiPart;

import java.util.HashSet;

import app.net2.SpeedFormat;
import app.net2.TrafficStats2;

public class WebKpiAccumulator {

    /**
     * Both timestamps stay 0 until set, and fillKpiPart derives a session time only when both are
     * positive.
     */
    public long startTimestamp;
    public long endTimestamp;
    /**
     * The -1 sentinel marks a counter sample not yet taken; markStartTraffic and markEndTraffic
     * replace them.
     */
    public long startDownloadedBytes;
    public long endDownloadedBytes;
    public long startUploadedBytes;
    public long endUploadedBytes;
    /**
     * -1 means unknown, and in that case fillKpiPart leaves the part's content size untouched.
     */
    public int contentSize;
    public int elementErrorCount;
    /**
     * Because this is a set, a URL added twice counts as one element.
     */
    public HashSet<String> elements;

    public WebKpiAccumulator() {
        startTimestamp = (long) 0;
        endTimestamp = (long) 0;
        startDownloadedBytes = -1;
        endDownloadedBytes = -1;
        startUploadedBytes = -1;
        endUploadedBytes = -1;
        contentSize = -1;
        elementErrorCount = 0;
        elements = new HashSet();
    }

    /**
     * A negative sample on either side is treated as missing and gives 0; otherwise, for example,
     * start 1000 and end 4500 gives 3500.
     */
    public long getDownloadedSize() {
        if (this.endDownloadedBytes < 0 || this.startDownloadedBytes < 0) {
            return 0;
        }
        return this.endDownloadedBytes - this.startDownloadedBytes;
    }

    public long getUploadedSize() {
        if (this.endUploadedBytes < 0 || this.startUploadedBytes < 0) {
            return 0;
        }
        return this.endUploadedBytes - this.startUploadedBytes;
    }

    public void fillKpiPart(EQWebKpiPart part, long sessionTime) {
        // Long.MAX_VALUE asks for the time to be derived from the stored timestamps; any other
        // value is used as given. With a zero timestamp the part's session time is not set here.
        if (sessionTime == Long.MAX_VALUE) {
            if (this.endTimestamp > 0 && this.startTimestamp > 0) {
                part.setSessionTime(this.endTimestamp - this.startTimestamp);
            }
        } else {
            part.setSessionTime(sessionTime);
        }
        if (this.contentSize != -1) {
            part.setContentSize(this.contentSize);
        }
        part.setDownloadedSize(getDownloadedSize());
        part.setUploadedSize(getUploadedSize());
        // The mean rate is computed only for a positive session time, so an unset or zero time
        // leaves it unset.
        if (part.getSessionTime() > 0) {
            part.setMeanDataRateA((float) SpeedFormat.computeBitrate(getDownloadedSize(), part.getSessionTime()));
        }
        part.setElementNumber(this.elements.size());
        part.setElementNumberError(this.elementErrorCount);
    }

    public long getStartTimestamp() {
        return this.startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void markStartTraffic() {
        // Both samples use this process's uid, so only this app's traffic is measured.
        this.startDownloadedBytes = TrafficStats2.getUidRxBytes(Process.myUid());
        this.startUploadedBytes = TrafficStats2.getUidTxBytes(Process.myUid());
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void markEndTraffic() {
        this.endDownloadedBytes = TrafficStats2.getUidRxBytes(Process.myUid());
        this.endUploadedBytes = TrafficStats2.getUidTxBytes(Process.myUid());
    }

    public void incrementErrorCount() {
        this.elementErrorCount++;
    }

    public void setContentSize(int size) {
        this.contentSize = size;
    }

    public void fillKpiPartAtEnd(EQWebKpiPart part) {
        fillKpiPart(part, Long.MAX_VALUE);
    }

    public void addElement(String url) {
        this.elements.add(url);
    }
}
