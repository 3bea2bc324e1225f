/*
 * Holds one observed call: when it was seen, its id, state, number, direction and whether it came
 * from the radio log, plus a flag that defaults to false. equals lets a plain Integer id compare
 * equal to the record.
 */
package app.voicecall;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.provider.impl.voice.utils.VoiceCallState;

public class CallRecord {

    public long timestamp;
    public int callId;
    public VoiceCallState state;
    public String number;
    public EQDirection direction;
    public boolean fromLog;
    public boolean flagged;

    public CallRecord(long timestamp, int callId, VoiceCallState state, String number, EQDirection direction, boolean fromLog){
        // The six-argument form always leaves flagged false.
        this(timestamp, callId, state, number, direction, fromLog, false);
    }

    public CallRecord(long timestamp, int callId, VoiceCallState state, String number, EQDirection direction, boolean fromLog, boolean flagged){
        this.timestamp = timestamp;
        this.callId = callId;
        this.state = state;
        this.number = number;
        this.direction = direction;
        this.fromLog = fromLog;
        this.flagged = flagged;
    }

    public int getCallId(){
        return callId;
    }

    @Override
    public boolean equals(Object other){
        // An Integer equal to callId counts as equal, e.g. a record with id 4 equals
        // Integer.valueOf(4).
        if (other instanceof Integer)
        {
            return ((Integer) other).intValue() == callId;
        }
        // Any other object is equal only when it is this same instance.
        return super.equals(other);
    }

    public void setCallId(int newCallId){
        callId = newCallId;
    }

    public EQDirection getDirection() {
        return direction;
    }

    public String getNumber() {
        return number;
    }

    public VoiceCallState getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFromLog(){
        return fromLog;
    }

    public boolean isFlagged(){
        return flagged;
    }

    @Override
    public String toString(){
        return "callId="+callId+",timestamp="+timestamp+",state="+state+",number="+number+",direction="+direction+",fromLog="+fromLog;
    }
}
