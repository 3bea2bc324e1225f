/*
 * Watches the radio logcat buffer for RILJ responses about current calls, last-call fail causes
 * and call progress, and turns each matching line into call records, numeric error codes or
 * textual fail reasons. The constructor registers one regex listener per response kind. Each
 * listener forwards the line through a static dispatcher to a private parser. Every parser
 * overwrites the shared errorCodes, failReasons and errorTimestamp fields and then pushes its
 * result, or postTerminateAll when nothing was found, to the CallEventHandler. Callers can later
 * pull the last codes or reasons through the getters, which may also clear them.
 */
package app.voicecall;

import android.content.Context;
import android.text.TextUtils;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.provider.impl.voice.utils.VoiceCallState;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.LogHelper;
import app.voice2.VoiceKpiProvider2;
import logcat.LogLineListener;
import logcat.LogcatReader;

/**
 * This class is responsible for launch the log monitoring process and manages the results of the monitor process.
 */
public class CallErrorMonitor {

    /**
     * Last parsed codes; null until a fail-cause line is parsed or after a non-keeping
     * getErrorCodes call.
     */
    public ArrayList<Integer> errorCodes;
    /**
     * Last parsed reasons; null until set by a parser or after a non-keeping getFailReasons call.
     */
    public ArrayList<String> failReasons;
    /**
     * Log timestamp of the line that last set errorCodes or failReasons.
     */
    public long errorTimestamp;
    public LogcatReader monitor;
    public VoiceKpiProvider2.CallEventHandler listener;

    //Constructor
    public CallErrorMonitor(Context context, VoiceKpiProvider2.CallEventHandler listener){
        this.listener = listener;
        // The filter spec keeps every RILJ priority and silences all other tags, so only radio
        // interface lines reach the listeners.
        monitor = new LogcatReader(context, "radio", new String[]{"RILJ:*", "*:S"}, true);
        monitor.addListener(".*D/RILJ .*< GET_CURRENT_CALLS.*", new LogLineListener() {
            @Override
            public void onLine(long timestamp, String line) {
                dispatchCallList(CallErrorMonitor.this, timestamp, line);
            }
        });
        monitor.addListener(".*D/RILJ .*< LAST_CALL_FAIL_CAUSE.*", new LogLineListener() {
            @Override
            public void onLine(long timestamp, String line) {
                // The class-name checks decide the format: a LastCallFailCause dump, a
                // CommandException, or otherwise a plain brace list of numbers.
                if(line.contains("com.android.internal.telephony.LastCallFailCause")) {
                    dispatchCauseCodes(CallErrorMonitor.this, timestamp, line);
                } else if(line.contains("com.android.internal.telephony.CommandException")){
                    dispatchCommandException(CallErrorMonitor.this, timestamp, line);
                } else {
                    dispatchCodeList(CallErrorMonitor.this, timestamp, line);
                }
            }
        });
        // Progress info is matched on verbose lines, while the other two patterns match debug
        // lines.
        monitor.addListener(".*V/RILJ .*< UNSOL_CALL_PROGRESS_INFO.*", new LogLineListener() {
            @Override
            public void onLine(long timestamp, String line) {
                dispatchProgressInfo(CallErrorMonitor.this, timestamp, line);
            }
        });
    }

    /**
     * The static dispatchers only forward to the private parsers of the given instance.
     */
    public static void dispatchCallList(CallErrorMonitor parent, long timestamp, String logLine){
        parent.parseCallList(timestamp, logLine);
    }

    public static void dispatchCauseCodes(CallErrorMonitor parent, long timestamp, String logLine){
        parent.parseCauseCodes(timestamp, logLine);
    }

    public static void dispatchCommandException(CallErrorMonitor parent, long timestamp, String logLine){
        parent.parseCommandException(timestamp, logLine);
    }

    public static void dispatchCodeList(CallErrorMonitor parent, long timestamp, String logLine){
        parent.parseCodeList(timestamp, logLine);
    }

    public static void dispatchProgressInfo(CallErrorMonitor parent, long timestamp, String logLine){
        parent.parseProgressInfo(timestamp, logLine);
    }


    /*
     *
     * Set of getters use to access to the data collected of call error
     * @return : collected information or null
     */
    public ArrayList<Integer> getErrorCodes(boolean keep, long timestamp){
        LogHelper.debug("ACME-EQ-VOICE-SLM", "getErrorCodes; timestamp : "+timestamp+"; currentErrorTimestamp : "+errorTimestamp+"; difference : "+Math.abs(errorTimestamp-timestamp));
        ArrayList<Integer> toRet = null;
        if(errorCodes != null){
            // Returns a copy, so the caller's list is unaffected when a later parse replaces the
            // field; with keep false the field is also cleared, so a second call returns null.
            toRet = new ArrayList<Integer>(errorCodes);
            if(!keep) {
                errorCodes = null;
            }
        }
        return toRet;
    }

    public ArrayList<String> getFailReasons(boolean keep, long timestamp){
        LogHelper.debug("ACME-EQ-VOICE-SLM", "getFailReasons; timestamp : "+timestamp+"; currentErrorTimestamp : "+errorTimestamp+"; difference : "+Math.abs(errorTimestamp-timestamp));
        ArrayList<String> toRet = null;
        if(failReasons != null){
            // Same copy-then-optionally-clear rule as getErrorCodes.
            toRet = new ArrayList<String>(failReasons);
            if(!keep) {
                failReasons = null;
            }
        }
        return toRet;
    }

    /*
     * Starting the monitoring
     * return : void
     */
    public void startMonitoring(){
        // Listeners are already registered by the constructor, so every pattern is in place before
        // reading starts.
        monitor.start();
    }

    /*
     * Parses a LAST_CALL_FAIL_CAUSE line carrying a CommandException
     * and keeps the extracted exceptions as fail reasons
     * @param : the raw log line
     */
    private void parseCommandException(long timestamp, String rawLine){
        LogHelper.verbose("ACME-EQ-VOICE-SLM", "Found LAST_CALL_FAIL_CAUSE : " + rawLine);
        // The capture starts after a space and ends at the next space or the end of the line.
        String regex = "CommandException:( .*?)(?= |$)";
        Pattern myPattern = Pattern.compile(regex);
        Matcher myMatcher = myPattern.matcher(rawLine);
        ArrayList<String> codes = new ArrayList<String>();
        while(myMatcher.find()){
            try{
                String rawCode = myMatcher.group(1);
                // The capture begins with the space after the colon; stripping whitespace turns
                // "CommandException: GENERIC_FAILURE" into "GENERIC_FAILURE".
                String code = rawCode.replaceAll("\\s+","");
                codes.add(code);
            }catch(Exception e){
                LogHelper.warn("ACME-EQ-VOICE-SLM", "Can't parse codeError : " + e.getMessage());
            }
        }
        // The field is replaced even by an empty list, so after a line with no match
        // getFailReasons returns an empty list, not null.
        failReasons = codes;
        errorTimestamp = timestamp;
        if(codes.size() > 0){
            listener.postFailReasons(codes);
        } else {
            listener.postTerminateAll();
        }
    }

    private void parseCodeList(long timestamp, String rawLine){
        LogHelper.verbose("ACME-EQ-VOICE-SLM", "Found LAST_CALL_FAIL_CAUSE (" + rawLine + ")");
        String regex = "\\{(.*?)\\}";
        Pattern myPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher myMatcher = myPattern.matcher(rawLine);
        ArrayList<Integer> codes = new ArrayList<Integer>();
        // Only the first brace pair is read, e.g. "{16}" gives [16] and "{16, 31}" gives [16, 31].
        if(myMatcher.find()){
            String result = myMatcher.group(1);
            if(result == null || TextUtils.isEmpty(result)){
                LogHelper.warn("ACME-EQ-VOICE-SLM", "Reason for the failure call found but is empty");
            } else {
                if(result.indexOf(",") == -1){
                    try{
                        // A value that is not a number is left out, leaving the list empty.
                        codes.add(Integer.parseInt(result.trim()));
                    } catch (Exception e){
                        LogHelper.info("ACME-EQ-VOICE-SLM", "The code returned isn't a number ("+result+"), force to -1");
                    }
                } else {
                    LogHelper.info("ACME-EQ-VOICE-SLM", "More than one code has returned from the radio ("+result+")");
                    String[] splittedResult = result.split(",");
                    for(String cur : splittedResult){
                        try{
                            // Entries that fail to parse are skipped one by one, so "{16,x,31}"
                            // gives [16, 31].
                            codes.add(Integer.parseInt(cur.trim()));
                        } catch (Exception e){
                            LogHelper.info("ACME-EQ-VOICE-SLM", "The code returned isn't a number ("+cur+")");
                        }
                    }
                }
            }
        } else {
            LogHelper.warn("ACME-EQ-VOICE-SLM", "No reason found for this call fail");
        }
        errorCodes = codes;
        errorTimestamp = timestamp;
        // Error codes are posted even when the list is empty.
        listener.postErrorCodes(codes);
    }

    /*
     * Parses a LAST_CALL_FAIL_CAUSE line carrying cause codes and vendor causes
     */
    private void parseCauseCodes(long timestamp, String rawLine){
        LogHelper.verbose("ACME-EQ-VOICE-SLM", "Found LAST_CALL_FAIL_CAUSE : " + rawLine);
        // The capture runs from the space after the colon to the next space, e.g. "causeCode: 16 "
        // captures " 16 ", which parses to 16 once whitespace is removed.
        String causeCodeRegex = "causeCode:( .*? )";
        // Needs a space and "[" after the value; the stored reason keeps its surrounding spaces,
        // and a value reading "null" is dropped.
        String vendorCauseRegex = "vendorCause:( .*? )\\[";
        Pattern causeCodePattern = Pattern.compile(causeCodeRegex);
        Pattern vendorCausePattern = Pattern.compile(vendorCauseRegex);
        Matcher causeCodeMatcher = causeCodePattern.matcher(rawLine);
        Matcher vendorCauseMatcher = vendorCausePattern.matcher(rawLine);
        ArrayList<String> failReasons = new ArrayList<String>();
        ArrayList<Integer> errorCodes = new ArrayList<Integer>();
        while(causeCodeMatcher.find()){
            try{
                int code = Integer.parseInt(causeCodeMatcher.group(1).replaceAll("\\s+",""));
                errorCodes.add(code);
            }catch(Exception e){
                LogHelper.warn("ACME-EQ-VOICE-SLM", "Can't parse codeError : " + e.getMessage());
            }
        }
        while(vendorCauseMatcher.find()){
            try{
                String vendorCause = vendorCauseMatcher.group(1);
                if(!vendorCause.trim().equals("null")) {
                    failReasons.add(vendorCause);
                }
            }catch(Exception e){
                LogHelper.warn("ACME-EQ-VOICE-SLM", "Can't parse vendorCause : " + e.getMessage());
            }
        }
        // Both fields are replaced even when empty, so an earlier result never survives a new
        // cause line.
        this.failReasons = failReasons;
        this.errorCodes = errorCodes;
        errorTimestamp = timestamp;
        // The two lists are reported independently: each is posted when non-empty and otherwise
        // triggers postTerminateAll, so a line with neither yields two postTerminateAll calls.
        if(errorCodes.size() > 0) {
            listener.postErrorCodes(errorCodes);
        } else {
            listener.postTerminateAll();
        }
        if(failReasons.size() > 0) {
            listener.postFailReasons(failReasons);
        } else {
            listener.postTerminateAll();
        }
    }

    /*
     * Rewrites an UNSOL_CALL_PROGRESS_INFO line either as a LAST_CALL_FAIL_CAUSE line
     * or as a GET_CURRENT_CALLS line and parses it as such
     */
    private void parseProgressInfo(long timestamp, String rawLine){
        LogHelper.verbose("ACME-EQ-VOICE-SLM", "Found UNSOL_CALL_PROGRESS_INFO : " + rawLine);
        // Matches a brace group of ten comma-separated fields; group 4 is the tenth field, the
        // only one used below.
        String regex = "\\{(.*?),(.*?),.*?,.*?,.*?,(.*?),.*?,.*?,.*?,(.*?)\\}";
        Pattern myPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher myMatcher = myPattern.matcher(rawLine);
        StringBuilder strb = new StringBuilder();
        boolean found = false;
        while(myMatcher.find()) {
            found = true;
            // The builder is cleared for each match, so every failure group is parsed as its own
            // line.
            strb.setLength(0);
            strb.append("D/RILJ    (  188): [0675]< LAST_CALL_FAIL_CAUSE {");
            // E.g. "{1,2,0,0,0,5,0,0,0,17}" becomes "... LAST_CALL_FAIL_CAUSE {17}", which
            // parseCodeList turns into [17] and posts.
            strb.append(myMatcher.group(4).trim());
            strb.append("}");
            parseCodeList(timestamp, strb.toString());
        }
        // Only when no ten-field group was found is the line read as a nine-field call list; strb
        // is still empty here because the loop above never ran.
        if (!found){
            String callRegex = "\\{(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?)\\}";
            Pattern myCallPattern = Pattern.compile(callRegex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            Matcher myCallMatcher = myCallPattern.matcher(rawLine);
            String state = "";
            while(myCallMatcher.find()) {
                // Maps the numeric second field to the state words parseCallList recognises; any
                // other code gives an empty state, which ends up as UNKNOWN.
                switch(Integer.parseInt(myCallMatcher.group(2).trim())) {
                    case 1 : state = "HOLDING"; break;
                    case 2 : state = "ALERTING"; break;
                    case 3 : state = "DIALING"; break;
                    case 6 : state = "ACTIVE"; break;
                    case 131 : state = "WAITING"; break;
                    default : state = "";
                }
                // Only entries whose third field is "0" are kept.
                if("0".equals(myCallMatcher.group(3).trim())){
                    // Each entry is shaped like a GET_CURRENT_CALLS item so parseCallList's regex
                    // finds the id, the state and "vo" as the seventh field, e.g. "{4,3,0,...}"
                    // becomes "[id=4,DIALING, toa=..., , , ,vo, , , , , ] ".
                    strb.append("[id=");strb.append(myCallMatcher.group(1).trim());
                    strb.append(",");strb.append(state);
                    strb.append(", toa=");strb.append(myCallMatcher.group(8).trim());
                    strb.append(", , , ,");strb.append("vo");strb.append(", , , , , ] ");
                }
            }
            // If no entry was kept only the prefix remains, so parseCallList finds no call and
            // posts postTerminateAll.
            strb.insert(0, "D/RILJ    (  188): [0675]< GET_CURRENT_CALLS ");
            parseCallList(timestamp,strb.toString());
        }
    }

    /*
     * Parses a GET_CURRENT_CALLS line captured from "logcat radio"
     * and reports the voice calls found in it
     * @param : the raw log line
     */
    private void parseCallList(long timestamp, String rawLine){
        LogHelper.verbose("ACME-EQ-VOICE-SLM", "Found GET_CURRENT_CALLS : " + rawLine);
        // Captures the id, the state and the seventh field of each bracketed call entry; twelve
        // comma-separated fields are required.
        String regex = "\\[id=(.*?),(.*?),.*?,.*?,.*?,.*?,(.*?),.*?,.*?,.*?,.*?,.*?\\]";
        Pattern myPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher myMatcher = myPattern.matcher(rawLine);
        int idCall;
        String state, parameters;
        VoiceCallState eqState = VoiceCallState.UNKNOWN;
        EQDirection direction = EQDirection.UNKNOWN;
        List<CallRecord> callRecords = new ArrayList<CallRecord>();
        boolean voice;
        while(myMatcher.find()){
            try{
                // Group 1 is not trimmed, so an id with surrounding spaces fails to parse and is
                // recorded as -1.
                idCall = Integer.parseInt(myMatcher.group(1));
            } catch (Exception e){
                LogHelper.warn("ACME-EQ-VOICE-SLM", "Can't parse ID call : " + myMatcher.group(1) + ", set -1 for default id");
                idCall = -1;
            }
            state = myMatcher.group(2);
            parameters = myMatcher.group(3);
            //manage the state of the call
            voice = parameters.startsWith("vo") || parameters.contains("0");
            // A call counts as voice when its seventh field starts with "vo" or contains a "0"
            // anywhere.
            if(voice){
                // Direction and eqState reset per call: an unrecognised state gives UNKNOWN.
                direction = EQDirection.UNKNOWN;
                eqState = VoiceCallState.UNKNOWN;
                // DIALING and INCOMING also fix the direction, and WAITING maps to ALERT with an
                // incoming direction; ALERTING, ACTIVE and HOLDING keep the direction UNKNOWN.
                if("DIALING".equalsIgnoreCase(state)){
                    eqState = VoiceCallState.DIAL;
                    direction = EQDirection.OUTGOING;
                } else if("INCOMING".equalsIgnoreCase(state)){
                    eqState = VoiceCallState.INCOME;
                    direction = EQDirection.INCOMING;
                } else if("ALERTING".equalsIgnoreCase(state)){
                    eqState = VoiceCallState.ALERT;
                } else if("WAITING".equalsIgnoreCase(state)){
                    eqState = VoiceCallState.ALERT;
                    direction = EQDirection.INCOMING;
                } else if("ACTIVE".equalsIgnoreCase(state)){
                    eqState = VoiceCallState.ACTIVE;
                } else if("HOLDING".equalsIgnoreCase(state)){
                    eqState = VoiceCallState.HOLD;
                }
                LogHelper.debug("ACME-EQ-VOICE-SLM", "Values extract from the log ("+idCall+","+eqState+","+parameters+")");
                // Records from the log carry no number and are marked fromLog.
                callRecords.add(new CallRecord(timestamp, idCall, eqState, null, direction, true));
            } else {
                LogHelper.info("ACME-EQ-VOICE-SLM", "The log don't contains voice call information. Do nothing.");
            }
        }
        // All calls from one line are posted together as one list.
        if(callRecords.size() > 0){
            listener.postCallList(callRecords);
        } else {
            listener.postTerminateAll();
        }
    }
}
