/*
 * Declares the voice metrics that the Voice cube takes from each EQVoiceData record. Each getRows
 * returns a one-element list holding either the record's contribution or null when the metric does
 * not apply, so every metric yields exactly one row per record. Counts and durations use
 * Aggregates.plusLong, the failure date uses Aggregates.maxLong and the failure coordinates use
 * Aggregates.plainDouble, each with a zero default. Throughout, failures are termination codes 2
 * or 3.
 */
package voice2;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.full.EQVoiceData;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Metric;

public final class VoiceKpis {

    /**
     * Contributes the speech time only for incoming calls; an outgoing call adds a null row, not
     * zero.
     */
    public static final Metric inDuration = new Metric<Long>("IN_DURATION", Aggregates.plusLong, 0L) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQVoiceData data = (EQVoiceData) record;
            if (data.getCallDirection() == EQDirection.INCOMING.getKey()) {
                list.add(Long.valueOf(data.getSpeechTime()));
            } else {
                list.add(null);
            }
            return list;
        }
    };

    /**
     * Mirrors IN_DURATION for outgoing calls, so a call that has neither direction key contributes
     * to neither duration.
     */
    public static final Metric outDuration = new Metric<Long>("OUT_DURATION", Aggregates.plusLong, 0L) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQVoiceData data = (EQVoiceData) record;
            if (data.getCallDirection() == EQDirection.OUTGOING.getKey()) {
                list.add(Long.valueOf(data.getSpeechTime()));
            } else {
                list.add(null);
            }
            return list;
        }
    };

    /**
     * Contributes 1 for each incoming call and null otherwise, whatever the termination code.
     */
    public static final Metric inCount = new Metric<Long>("IN_COUNT", Aggregates.plusLong, 0L) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQVoiceData data = (EQVoiceData) record;
            if (data.getCallDirection() == EQDirection.INCOMING.getKey()) {
                list.add(Long.valueOf(1L));
            } else {
                list.add(null);
            }
            return list;
        }
    };

    /**
     * Contributes 1 for each outgoing call and null otherwise, whatever the termination code.
     */
    public static final Metric outCount = new Metric<Long>("OUT_COUNT", Aggregates.plusLong, 0L) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQVoiceData data = (EQVoiceData) record;
            if (data.getCallDirection() == EQDirection.OUTGOING.getKey()) {
                list.add(Long.valueOf(1L));
            } else {
                list.add(null);
            }
            return list;
        }
    };

    /**
     * Because && binds tighter than ||, codes 1 and 4 count for any direction, while code 5 counts
     * only for outgoing calls. For example, an incoming call with code 5 gets null here and is
     * counted by NOT_CONNECTED_COUNT instead.
     */
    public static final Metric connectedCount = new Metric<Long>("CONNECTED_COUNT", Aggregates.plusLong, 0L) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQVoiceData data = (EQVoiceData) record;
            int terminationCode = data.getTerminationCode();
            if (terminationCode == 1 || terminationCode == 4 || terminationCode == 5 && data.getCallDirection() == EQDirection.OUTGOING.getKey()) {
                list.add(Long.valueOf(1L));
            } else {
                list.add(null);
            }
            return list;
        }
    };

    /**
     * Only code 5 on an incoming call counts here. Code 5 on an outgoing call counts as connected
     * above, and no other code ever counts here.
     */
    public static final Metric notConnectedCount = new Metric<Long>("NOT_CONNECTED_COUNT", Aggregates.plusLong, 0L) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQVoiceData data = (EQVoiceData) record;
            int terminationCode = data.getTerminationCode();
            if (terminationCode == 5 && data.getCallDirection() == EQDirection.INCOMING.getKey()) {
                list.add(Long.valueOf(1L));
            } else {
                list.add(null);
            }
            return list;
        }
    };

    /**
     * Counts any call with positive speech time, whatever its direction or termination code.
     */
    public static final Metric speechCount = new Metric<Long>("SPEECH_COUNT", Aggregates.plusLong, 0L) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQVoiceData data = (EQVoiceData) record;
            if (data.getSpeechTime() > 0L) {
                list.add(Long.valueOf(1L));
            } else {
                list.add(null);
            }
            return list;
        }
    };

    /**
     * Codes 2 and 3 are the same failures that LAST_FAILED_DATE and both failure coordinates
     * select, so all four metrics pick the same records.
     */
    public static final Metric failedCount = new Metric<Long>("FAILED_COUNT", Aggregates.plusLong, 0L) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQVoiceData data = (EQVoiceData) record;
            int terminationCode = data.getTerminationCode();
            if (terminationCode == 2 || terminationCode == 3) {
                list.add(Long.valueOf(1L));
            } else {
                list.add(null);
            }
            return list;
        }
    };

    /**
     * Stores the failure time as epoch milliseconds from Date.getTime, combined with
     * Aggregates.maxLong. A failed call whose getDate returns null throws NullPointerException
     * here.
     */
    public static final Metric lastFailedDate = new Metric<Long>("LAST_FAILED_DATE", Aggregates.maxLong, 0L) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQVoiceData data = (EQVoiceData) record;
            int terminationCode = data.getTerminationCode();
            if (terminationCode == 2 || terminationCode == 3) {
                list.add(Long.valueOf(data.getDate().getTime()));
            } else {
                list.add(null);
            }
            return list;
        }
    };

    /**
     * Reads the location through the EQCommonData view of the record, while the termination code
     * needs the EQVoiceData type.
     */
    public static final Metric lastFailedLatitude = new Metric<Double>("LAST_FAILED_POSITION_LATITUDE_NAME", Aggregates.plainDouble, 0.0) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQCommonData data = (EQVoiceData) record;
            int terminationCode = ((EQVoiceData) record).getTerminationCode();
            // The row holds null when the call did not fail or the record has no location.
            if ((terminationCode == 2 || terminationCode == 3) && data.getLocation() != null) {
                list.add(Double.valueOf(data.getLocation().getLatitude()));
            } else {
                list.add(null);
            }
            return list;
        }
    };

    /**
     * Uses the same selection as the latitude metric but takes the longitude, so both coordinates
     * come from the same records.
     */
    public static final Metric lastFailedLongitude = new Metric<Double>("LAST_FAILED_POSITION_LONGITUDE_NAME", Aggregates.plainDouble, 0.0) {
        @Override
        public List getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            EQCommonData data = (EQVoiceData) record;
            int terminationCode = ((EQVoiceData) record).getTerminationCode();
            if ((terminationCode == 2 || terminationCode == 3) && data.getLocation() != null) {
                list.add(Double.valueOf(data.getLocation().getLongitude()));
            } else {
                list.add(null);
            }
            return list;
        }
    };

}
