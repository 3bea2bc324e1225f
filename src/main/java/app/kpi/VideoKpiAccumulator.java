/*
 * Gathers timestamps, received-byte counters and per-segment video raw data during a streaming
 * session, then turns them into a video KPI part. Callers set times through the setters, some of
 * which keep only the first non-zero value. They record segments with addRawData and
 * addRawDataBase, and read traffic counters at the start and end of the session. fillKpiPart then
 * walks each raw data list once and adds the values derived from the session timestamps. A
 * timestamp of 0 and a byte counter of -1 mean not yet recorded, and most derived values are
 * written only when their inputs are present.
 */
package app.kpi;

import android.net.TrafficStats;

import app.log.LogHelper;
import app.net2.TrafficStats2;

import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.part.EQPercentile;
import com.v3d.zalveren.internal.kpi.part.EQVideoKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.EQVideoRawData;

import java.util.ArrayList;
import java.util.List;

public class VideoKpiAccumulator  {
    /**
     * The timestamps below use 0 for not recorded; fillKpiPart checks them for a value above 0
     * before deriving a duration from them.
     */
    public long accessGrantedTime;
    public long accessRequestTime;
    public long activityEndTime;
    public long activityStartTime;
    public EQPercentile bufferingPercentile;
    public long endTime;
    public long firstDataTime;
    public long lastDataTime;
    /**
     * Start of the current play stretch; 0 means no stretch is running, and accumulatePlayback
     * resets it to 0 after adding the stretch to totalPlayTime.
     */
    public long playStartTime;

    public EQPercentile reproductionPercentile;
    /**
     * Received-byte counters read by updateRxBytesStart and updateRxBytesEnd; -1 means never read.
     */
    public long rxBytesEnd;
    public long rxBytesStart;
    public long startTime;
    public long totalPlayTime;
    /**
     * Counted by incrementCount only once firstDataTime is set.
     */
    public int connectionCount = 0;

    /**
     * Main constructor
     */
    public VideoKpiAccumulator() {

        startTime = 0;
        endTime = 0;
        firstDataTime = 0;
        lastDataTime = 0;

        activityStartTime = 0;
        activityEndTime = 0;

        accessRequestTime = 0;
        accessGrantedTime = 0;

        // -1 marks the counters as unread; while both are still -1, getTransferredBytes returns 0.
        rxBytesStart = -1;
        rxBytesEnd = -1;

        // Clear values
        rawDataList = new ArrayList<EQVideoRawData>();

        // The percentile objects are created once here and handed to the KPI part by fillKpiPart
        // and to callers by the getters.
        reproductionPercentile = new EQPercentile();

        bufferingPercentile = new EQPercentile();

        rawDataBaseList = new ArrayList<EQRawDataBase>();

    }



    /** All session raw data */
    public List<EQVideoRawData> rawDataList;

    public void onTick(int progress) {
    }

    /**
     * Adds the time since playStartTime to totalPlayTime and clears playStartTime, so a second
     * call without a new setPlayStartTime adds nothing. playStartTime must be a
     * System.currentTimeMillis() value: started at 10000 and called at 14500, the call adds 4500.
     */
    public void accumulatePlayback() {
        if (playStartTime != 0) {
            totalPlayTime += (System.currentTimeMillis() - playStartTime);
            playStartTime = 0;
        }
    }

    /**
     * Makes two passes: rawDataList gives the totals for initial buffering, rebuffering and
     * reproduction, and rawDataBaseList gives latency averages plus min and max figures. The
     * session timestamps and byte counters then fill the activity values, and the same part it was
     * given is returned after being written into.
     */
    public EQVideoKpiPart fillKpiPart(EQVideoKpiPart kpiPart) {
        Long initBufferingTime = 0L;
        long reproductionTime = 0;
        long rebufferingTime = 0;
        long volumeBuffering = 0;
        int bufferingCount = 0;
        long volumeReproduction = 0;


        // Index 0 is taken as the initial buffering stretch and later buffering entries count as
        // rebuffering. Example: buffering 1200 ms, play 5000, buffering 300, play 4000 gives init
        // 1200, one rebuffering of 300, buffering activity 1500 and reproduction 9000.
        for (int i = 0; i < rawDataList.size(); i++) {
            EQVideoRawData rawData = rawDataList.get(i);
            if (i == 0) {   //First is initial buffering session
                if (rawData.isBuffering()) {
                    initBufferingTime = rawData.getDuration();
                    volumeBuffering += rawData.getBytesTransfered();
                } else {
                    // A non-buffering first entry is only logged; its duration and bytes are
                    // counted nowhere.
                    LogHelper.error("V3D-EQ-VIDEO-SSM", "First raw data is not buffering. Weird Oo");
                }
            } else {
                if (rawData.isBuffering()) {
                    //Only for rebuffering
                    bufferingCount++;
                    rebufferingTime += rawData.getDuration();
                    volumeBuffering += rawData.getBytesTransfered();
                } else {
                    reproductionTime += rawData.getDuration();
                    volumeReproduction += rawData.getBytesTransfered();
                }
            }
        }


        // Buffering kpi fill
        kpiPart.setBufferingCount(bufferingCount);
        kpiPart.setInitBufferingTime(initBufferingTime);
        kpiPart.setActivityTimeBuffering(initBufferingTime + rebufferingTime);
        kpiPart.setRebufferingTime(rebufferingTime);
        kpiPart.setVolumeBuffering(volumeBuffering);


        // Reproduction kpi fill
        kpiPart.setActivityTimeReproduction(reproductionTime);
        kpiPart.setVolumeReproduction(volumeReproduction);



        long rttMaxReproduction = 0;
        long rttMinReproduction = 0;
        long volumeMaxReproduction = 0;
        long volumeMinReproduction = 0;
        long activityTimeMaxReproduction = 0;
        long activityTimeMinReproduction = 0;
        int rttNumberReproduction = 0;
        int rttCountReproduction = 0;
        long rttMinBuffering = 0;
        long rttMaxBuffering = 0;
        long volumeMinBuffering = 0;
        long volumeMaxBuffering = 0;
        long activityTimeMinBuffering = 0;
        long activityTimeMaxBuffering = 0;
        int rttNumberBuffering = 0;

        int rttCountBuffering = 0;
        int bufferingCountEnough = 0;
        int reproductionCountEnough = 0;

        double maxReproductionThroughput = 0;
        double maxBufferingThroughput = 0;
        double minReproductionThroughput = 0;
        double minBufferingThroughput = 0;

        // Every entry must be an EQVideoRawData, or the cast throws ClassCastException.
        for (EQRawDataBase rawDataBase : rawDataBaseList) {
            EQVideoRawData rawData = (EQVideoRawData)rawDataBase;
            if(rawData.isBuffering()) {
                bufferingCountEnough++;
                // A stored 0 or -1 means no value yet, so the first latency is taken as is, even
                // -1, and replaced by the next one; later only positive latencies replace it.
                if (rttMinBuffering <= 0 || (rawData.getLatency() > 0
                        && rttMinBuffering > rawData.getLatency())) {
                    rttMinBuffering = rawData.getLatency();
                }

                // A stored 0 means no maximum yet, so the first latency is taken as is; a stored
                // -1 is then replaced by the next positive latency, since it is smaller.
                if (rttMaxBuffering == 0 || (rawData.getLatency() > 0
                        && rttMaxBuffering < rawData.getLatency())) {
                    rttMaxBuffering = rawData.getLatency();
                }

                // The average counts each latency except -1, so 0 and other negative values still
                // enter the sum.
                if(rawData.getLatency() != -1){
                    rttNumberBuffering++;
                    rttCountBuffering += rawData.getLatency();

                }

                // Volume and duration are taken from the same entry as the throughput extreme, so
                // volumeMaxBuffering holds the bytes of the fastest segment, not the largest
                // volume. A stored 0 means none yet, and after that only positive throughputs
                // replace it.
                if (maxBufferingThroughput == 0 || (rawData.getThroughput() > 0
                        && maxBufferingThroughput < rawData.getThroughput())) {
                    maxBufferingThroughput = rawData.getThroughput();
                    volumeMaxBuffering = rawData.getBytesTransfered();
                    activityTimeMaxBuffering = rawData.getDuration();
                }

                if (minBufferingThroughput == 0 || (rawData.getThroughput() > 0 &&
                        minBufferingThroughput > rawData.getThroughput())) {
                    minBufferingThroughput = rawData.getThroughput();
                    volumeMinBuffering = rawData.getBytesTransfered();
                    activityTimeMinBuffering = rawData.getDuration();
                }

            } else {
                reproductionCountEnough++;
                // Same selection rules as the buffering branch, applied to playback segments.
                if (rttMinReproduction <= 0 || (rawData.getLatency() > 0
                        && rttMinReproduction > rawData.getLatency())) {
                    rttMinReproduction = rawData.getLatency();
                }

                if (rttMaxReproduction == 0 || (rawData.getLatency() > 0
                        && rttMaxReproduction < rawData.getLatency())) {
                    rttMaxReproduction = rawData.getLatency();
                }

                if(rawData.getLatency() != -1){
                    rttNumberReproduction++;
                    rttCountReproduction += rawData.getLatency();

                }

                if (maxReproductionThroughput == 0 || (rawData.getThroughput() > 0
                        && maxReproductionThroughput < rawData.getThroughput())) {
                    maxReproductionThroughput = rawData.getThroughput();
                    volumeMaxReproduction = rawData.getBytesTransfered();
                    activityTimeMaxReproduction = rawData.getDuration();
                }

                if (minReproductionThroughput == 0 || (rawData.getThroughput() > 0 &&
                        minReproductionThroughput > rawData.getThroughput())) {
                    minReproductionThroughput = rawData.getThroughput();
                    volumeMinReproduction = rawData.getBytesTransfered();
                    activityTimeMinReproduction = rawData.getDuration();
                }

            }
        }

        // Integer division truncates before the cast: latencies 30 and 45 sum to 75 and average
        // 37.
        if (rttNumberBuffering > 0) {
            kpiPart.setRttAverageBuffering((long) (rttCountBuffering / rttNumberBuffering));
        }
        if (rttNumberReproduction > 0) {
            kpiPart.setRttAverageReproduction((long) (rttCountReproduction / rttNumberReproduction));
        }

        // Min and max values are written only when at least three segments of that kind exist;
        // with fewer, the part keeps whatever it already held for them.
        if(reproductionCountEnough >= 3) {

            // Reproduction kpi fill
            kpiPart.setRttMaxReproduction(rttMaxReproduction);
            kpiPart.setRttMinReproduction(rttMinReproduction);
            kpiPart.setActivityTimeMaxReproduction(activityTimeMaxReproduction);
            kpiPart.setActivityTimeMinReproduction(activityTimeMinReproduction);
            kpiPart.setVolumeMaxReproduction(volumeMaxReproduction);
            kpiPart.setVolumeMinReproduction(volumeMinReproduction);
        }

        if(bufferingCountEnough >= 3) {

            // Buffering kpi fill
            kpiPart.setRttMaxBuffering(rttMaxBuffering);
            kpiPart.setRttMinBuffering(rttMinBuffering);
            kpiPart.setActivityTimeMaxBuffering(activityTimeMaxBuffering);
            kpiPart.setActivityTimeMinBuffering(activityTimeMinBuffering);
            kpiPart.setVolumeMaxBuffering(volumeMaxBuffering);
            kpiPart.setVolumeMinBuffering(volumeMinBuffering);
        }

        // Activity kpi part
        if (accessRequestTime > 0 && accessGrantedTime > 0) {
            // Example: request at 1000 and grant at 1450 give an access time of 450.
            kpiPart.setServiceAccessTime((accessGrantedTime - accessRequestTime));
        }

        if (accessGrantedTime > 0 && endTime > 0) {
                kpiPart.setReproductionTime(null);
        }

        // Playback span minus rebuffering, falling back to endTime when no last-data time exists.
        // Example: first data 1000, last data 11000 and rebuffering 300 give 9700.
        if (lastDataTime > 0 && firstDataTime > 0) {
            kpiPart.setReproductionTime(lastDataTime - firstDataTime - rebufferingTime);
        } else if (firstDataTime > 0 && endTime > 0) {
            kpiPart.setReproductionTime(endTime - firstDataTime - rebufferingTime);
        }

        if (lastDataTime > 0 && endTime > 0) {
            // Time from the last data to the end of the session: end 12000 and last data 11000
            // give 1000.
            kpiPart.setTiredownTime((endTime - lastDataTime));
        }

        if (activityEndTime > 0 && activityStartTime > 0) {
            kpiPart.setActivityTime(activityEndTime - activityStartTime);
        }

        kpiPart.setVolume(getTransferredBytes());
        // Written unconditionally, so an unset start or end time enters the difference as 0.
        kpiPart.setSessionTime(endTime - startTime);

        kpiPart.setPercentileBuffering(bufferingPercentile);
        kpiPart.setPercentileReproduction(reproductionPercentile);

        return kpiPart;
    }

    /**
     * Increments connections
     */
    public void incrementCount() {
        // Increment the connection count if downloading already started
        if (firstDataTime>0) {
            connectionCount++;
        }
    }

    /**
     * Skips an entry already in the list by contains, which compares with equals and scans the
     * whole list on each call.
     */
    public void addRawData(EQVideoRawData rawData) {

        // Do not add raw data multiple times
        if (!rawDataList.contains(rawData)) {

            rawDataList.add(rawData);
        }
    }

    /**
     * @param activityEndTime
     *            the activityEndTime to set
     */
    public void setActivityEndTime(long activityEndTime) {
        // Keep the first value that was set
        if (this.activityEndTime ==0) {
            // A 0 argument leaves the field at 0, so a later call can still set the end time.
            this.activityEndTime = activityEndTime;
        }
    }

    /**
     * @param activityStartTime
     *            the activityStartTime to set
     */
    public void setActivityStartTime(long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }



    /**
     * Stores the received bytes of the given uid, or of the whole device, as rxBytesEnd.
     * @param uid
     *            the uid to read the received bytes of
     */
    public void updateRxBytesEnd(int uid) {
        // Prefers the counter for the given uid and falls back to the device-wide total; when both
        // report UNSUPPORTED the previous value, -1 if never read, stays.
        long bytes = TrafficStats2.getUidRxBytes(uid);
        if(bytes != TrafficStats.UNSUPPORTED){
            rxBytesEnd = bytes;
        }else{
            bytes = TrafficStats.getTotalRxBytes();
            if(bytes != TrafficStats.UNSUPPORTED){
                rxBytesEnd = bytes;
            }
        }

    }

    /**
     *
     * @param rawDataBase
     */
    public void addRawDataBase(EQRawDataBase rawDataBase){
        // No duplicate check here, unlike addRawData, and the entry must be an EQVideoRawData for
        // fillKpiPart to read it.
        rawDataBaseList.add(rawDataBase);

    }


    /** All session raw data (compact) used for the min, max and average values */
    public List<EQRawDataBase> rawDataBaseList;

    /**
     * @param accessGrantedTime
     *            the accessGrantedTime to set
     */
    public void setAccessGrantedTime(long accessGrantedTime) {

        // Only the first non-zero grant time is kept; later calls are ignored.
        if(this.accessGrantedTime == 0) {
            this.accessGrantedTime = accessGrantedTime;
        }
    }

    /**
     * @param accessRequestTime
     *            the accessRequestTime to set
     */
    public void setAccessRequestTime(long accessRequestTime) {

        this.accessRequestTime = accessRequestTime;
    }

    /**
     * @param endTime
     *            the endTime to set
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * @param firstDataTime
     *            the firstDataTime to set
     */
    public void setFirstDataTime(long firstDataTime) {

        this.firstDataTime = firstDataTime;
    }

    public void updateRxBytesStart(int uid) {
        // Same uid-then-device fallback as updateRxBytesEnd, recording the counter at the start of
        // the session.
        long bytes = TrafficStats2.getUidRxBytes(uid);
        if(bytes != TrafficStats.UNSUPPORTED){
            rxBytesStart = bytes;
        }else{
            bytes = TrafficStats.getTotalRxBytes();
            if(bytes != TrafficStats.UNSUPPORTED){
                rxBytesStart = bytes;
            }
        }
    }

    /**
     * @param startTime
     *            the startTime to set
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTransferredBytes() {
        // Returns 0 unless the end counter is above the start one: start 5000 and end 8200 give
        // 3200, while a counter that went down gives 0.
        return rxBytesStart < rxBytesEnd ? rxBytesEnd - rxBytesStart : 0;
    }


    /**
     * @return the activityStartTime
     */
    public long getActivityStartTime() {
        return activityStartTime;
    }

    /**
     * @return the activityEndTime
     */
    public long getTotalPlayTime() {
        return activityEndTime;
    }

    /**
     * @param playStartTime the playStartTime to set
     */
    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    /**
     * @return the percentileReproduction
     */
    public EQPercentile getPercentileReproduction() {
        return reproductionPercentile;
    }

    /**
     * @return the percentileBuffering
     */
    public EQPercentile getPercentileBuffering() {
        return bufferingPercentile;
    }


    public void setLastDataTime(long lastDataTime) {
        this.lastDataTime = lastDataTime;
    }
}
