/*
 * Base for requests that carry a time window, read from and written to JSON as "start" and "end"
 * in the yyyy-MM-dd HH:mm:ss form. Without "start" the supplier's current time is used; without
 * "end" the window runs seven days from the start. writeParams adds both fields on top of the
 * parent's parameters.
 */
package com.fendavel.mobile.apis.requests;

import org.json.simple.JSONObject;

import com.fendavel.mobile.apis.timesupplier.IMobileCurrentTimeSupplier;
import com.fendavel.mobile.apis.timesupplier.MobileCurrentTimeSupplier;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MobileAbstractReadRequest extends MobileAbstractRequest {
    private static final Logger log = LoggerFactory.getLogger(MobileAbstractReadRequest.class);

    /**
     * No time zone is set, so parsing and formatting use the JVM default zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The static supplier is shared by all instances and is only asked when "start" is missing.
     */
    private static IMobileCurrentTimeSupplier timeSupplier = new MobileCurrentTimeSupplier();

    private Date startTime;
    private Date endTime;

    public MobileAbstractReadRequest() {
        super();
    }

    public MobileAbstractReadRequest(JSONObject object) {
        super(object);
        try {
            if (object.containsKey("start")) {
                startTime = DATE_FORMAT.parse(String.valueOf(object.get("start")));
            } else {
                startTime = timeSupplier.getCurrentTime();
            }
            if (object.containsKey("end")) {
                endTime = DATE_FORMAT.parse(String.valueOf(object.get("end")));
            } else {
                // Start has been set by either branch above, so the default end follows from the
                // final start: noon on day 1 gives noon on day 8.
                Calendar cal = Calendar.getInstance();
                cal.setTime(startTime);
                cal.add(Calendar.DAY_OF_YEAR, 7);
                endTime = cal.getTime();
            }
        } catch (ParseException ex) {
            // When a date fails to parse, the message and the JSON are logged and the constructor
            // returns normally, leaving any time not yet set as null.
            log.error(ex.getMessage() + "\n" + object, ex);
        }
    }

    @Override
    protected void writeParams(JSONObject object) {
        super.writeParams(object);
        // Null times are left out, so a request built with the no-argument constructor writes no
        // start or end.
        if (startTime != null) {
            object.put("start", DATE_FORMAT.format(startTime));
        }
        if (endTime != null) {
            object.put("end", DATE_FORMAT.format(endTime));
        }
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
