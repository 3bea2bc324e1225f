/*
 * Queries the system call log to fill in details a call lacks: its duration, its direction or its
 * subscription id. Each method selects rows whose date is at most a given delta before the call
 * timestamp, newest first, walks them and stops at the first row whose number
 * PhoneNumberUtils.compare judges equal to the searched number. Any query or read failure is
 * logged and turns into the not-found result (-1, UNKNOWN or an empty Optional). The cursor is
 * closed in every path.
 */
package app.voicecall;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import app.log.LogHelper;
import app.net2.Optional;

/**
 * This class is responsible for reading the call log of the phone to find missing information.
 */
public class CallLogReader {

    /*
     * Search call duration in the call_logs
     * @param number the number to search
     * @param callTimestamp : timestamp of the call to search in database
     * @param eqDirection : EQ-CORE direction of the call
     * @return : value of call duration or -1 if not found
     */
    public long searchCallDuration(ContentResolver cr, String number, long callTimestamp, EQDirection eqDirection, long delta){
        LogHelper.info("ACME-EQ-VOICE-SLM", "searchCallDurationFromDatabase(" + number + ", " + callTimestamp + "," + eqDirection + ")");

        Uri callstatsuri;
        Cursor cursor = null;
        String[] asWhat;
        // Stays -1 unless a row with a matching number and a non-null duration is found.
        int toReturn = -1;

        callstatsuri = Uri.parse("content://call_log/calls");

        asWhat = new String[]{
                "number",
                "date",
                "duration"};

        //calc diff timestamp
        String where = "date >= "+(callTimestamp - delta);

        // Call log types 1 and 3 are incoming and missed calls and type 2 is outgoing; any other
        // direction adds no type filter.
        if(eqDirection == EQDirection.INCOMING){
            where += " and (type = 1 or type = 3)";
        } else if(eqDirection == EQDirection.OUTGOING){
            where += " and type = 2";
        }

        try {
            // "date DESC" makes the first matching row the most recent call in the window.
            cursor = cr.query(callstatsuri, asWhat,
                    where, null, "date DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    String duration = cursor.getString(cursor.getColumnIndex("duration"));
                    String numberDb = cursor.getString(cursor.getColumnIndex("number"));
                    String dateDb = cursor.getString(cursor.getColumnIndex("date"));
                    if(dateDb != null) {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "Date from DB : " + dateDb);
                    }
                    // Rows without a duration are skipped, even when their number matches.
                    if(duration != null) {
                        LogHelper.debug("ACME-EQ-VOICE-SLM", "Duration from DB : " + duration);
                        LogHelper.info("ACME-EQ-VOICE-SLM", "Number Searched : " + number + " ; Number from Db : " + numberDb );
                        // A null searched number never matches, so the result is then -1.
                        if (number != null && numberDb != null &&PhoneNumberUtils.compare(number,numberDb)) {
                            LogHelper.verbose("ACME-EQ-VOICE-SLM", "Phone numbers seems to be the same, set the duration info");
                            // The call log stores seconds, so "42" becomes 42000 milliseconds; a
                            // non-numeric duration throws and is caught below, giving -1.
                            toReturn = Integer.parseInt(duration) * 1000;
                            break;
                        } else {
                            LogHelper.verbose("ACME-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep duration value");
                        }
                    } else {
                        LogHelper.warn("ACME-EQ-VOICE-SLM", "Duration field was null");
                    }
                } while (cursor.moveToNext());
            } else {
                LogHelper.warn("ACME-EQ-VOICE-SLM", "Cursor empty");
            }
        } catch (Exception e) {
            LogHelper.info("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e){
                    //nothing to do, cursor can't be closed
                }
            }
        }
        // Returned in milliseconds, or -1.
        return toReturn;
    }

    /*
     * Search the direction of a call in the call_logs
     * @param number the number to search
     * @param callTimestamp : timestamp of the call to search in database
     * @return : direction of the call or UNKNOWN if not found
     */
    public EQDirection searchCallDirection(ContentResolver cr, String number, long callTimestamp, long deltaTiming){
        LogHelper.info("ACME-EQ-VOICE-SLM", "searchCallDurationFromDatabase(" + number + ", " + callTimestamp + ")");

        Uri callstatsuri;
        Cursor cursor = null;
        // Left UNKNOWN when no row matches or the query fails.
        EQDirection eqDirection = EQDirection.UNKNOWN;

        callstatsuri = Uri.parse("content://call_log/calls");

        String where = "date >= "+(callTimestamp - deltaTiming);

        try {
            // A null projection reads all columns, since type is needed here as well as number and
            // date.
            cursor = cr.query(callstatsuri, null,
                    where, null, "date DESC");
            if (cursor != null){
                if(cursor.moveToFirst()) {
                    do {

                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        String numberDb = cursor.getString(cursor.getColumnIndex("number"));
                        String dateDb = cursor.getString(cursor.getColumnIndex("date"));
                        if(dateDb != null) {
                            LogHelper.debug("ACME-EQ-VOICE-SLM", "Date from DB : " + dateDb);
                        }

                        if (number != null && numberDb != null && PhoneNumberUtils.compare(number,numberDb)) {
                            LogHelper.verbose("ACME-EQ-VOICE-SLM", "Phone numbers seems to be the same, set the duration info");
                            // Only types 1 and 2 give a direction; a missed call (type 3) or any
                            // other type gives UNKNOWN.
                            switch(type) {
                                case 1 :
                                    eqDirection = EQDirection.INCOMING;
                                    break;
                                case 2 :
                                    eqDirection = EQDirection.OUTGOING;
                                    break;
                                default :
                                    eqDirection = EQDirection.UNKNOWN;
                                    break;
                            }
                            // Returning from inside try still runs the finally block, so the
                            // cursor is closed.
                            return eqDirection;
                        } else {
                            LogHelper.verbose("ACME-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep duration value");
                        }
                    } while (cursor.moveToNext());
                } else {
                    LogHelper.warn("ACME-EQ-VOICE-SLM", "Cursor empty");
                }

            }
        } catch (Exception e) {
            LogHelper.info("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e){
                    //nothing to do, cursor can't be closed
                }
            }
        }
        return EQDirection.UNKNOWN;
    }

    /*
     * Search subscription_id in the call_logs
     * @param number the number to search
     * @param callTimestamp : timestamp of the call to search in database
     * @return : subscription id or an empty optional if not found
     */
    public Optional<Integer> searchSubscriptionId(ContentResolver cr, String number, long callTimestamp, long deltaTiming){
        LogHelper.info("ACME-EQ-VOICE-SLM", "searchSubscriptionIdFromDatabase(" + number + ", " + callTimestamp + ")");

        Uri callstatsuri;
        Cursor cursor = null;
        // Read for every row before the number is compared, and returned only for the matching
        // one.
        int subscriptionId = -1;

        callstatsuri = Uri.parse("content://call_log/calls");

        String where = "date >= "+(callTimestamp - deltaTiming);

        try {
            cursor = cr.query(callstatsuri, null,
                    where, null, "date DESC");
            if (cursor != null){
                if(cursor.moveToFirst()) {
                    do {
                        try{
                            // If reading subscription_id throws, for instance when the column is
                            // absent, sub_id is read instead; if that also throws, the outer catch
                            // ends the search with an empty Optional.
                            subscriptionId = cursor.getInt(cursor.getColumnIndex("subscription_id"));
                        } catch (Exception e){
                            subscriptionId  = cursor.getInt(cursor.getColumnIndex("sub_id"));
                        }
                        String numberDb = cursor.getString(cursor.getColumnIndex("number"));
                        // The first row in date order whose number matches decides the result.
                        if (number != null && numberDb != null && PhoneNumberUtils.compare(number,numberDb)) {
                            LogHelper.verbose("ACME-EQ-VOICE-SLM", "Phone numbers seems to be the same, return the subscription_id : " + subscriptionId);
                            return new Optional<>(subscriptionId);
                        } else {
                            LogHelper.verbose("ACME-EQ-VOICE-SLM", "Phone numbers are different ones, don't keep subscription id");
                        }
                    } while (cursor.moveToNext());
                } else {
                    LogHelper.warn("ACME-EQ-VOICE-SLM", "Cursor empty");
                }


            }
        } catch (Exception e) {
            LogHelper.info("ACME-EQ-VOICE-SLM", "Failed to get call in DB : " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e){
                    //nothing to do, cursor can't be closed
                }
            }
        }


        // Reached when no row matched, the cursor was empty or the query failed.
        return new Optional<>();
    }
}
