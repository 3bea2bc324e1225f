/*
 * Base class for the JSON messages exchanged with the mobile side, covering both requests and
 * responses. `fromJson` reads a {"type", "params"} object, `createTransport` picks the concrete
 * class from the type name and hands it the params object, and `validate` rejects any type that
 * produced no object unless it is listed as accepted. Going the other way, `toJson` writes the
 * same envelope from `getType` and `writeParams`. The protected getters give subclasses typed
 * reads, with defaults, of the params they are built from.
 */
package com.fendavel.mobile.apis;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.fendavel.mobile.apis.requests.MobileBatteryInformationRequest;
import com.fendavel.mobile.apis.requests.MobileConfigureSpeechSynthesisRequest;
import com.fendavel.mobile.apis.requests.MobileLaunchApplicationRequest;
import com.fendavel.mobile.apis.requests.MobileSetVolumeRequest;
import com.fendavel.mobile.apis.requests.alarm.MobileReadAlarmRequest;
import com.fendavel.mobile.apis.requests.alarm.MobileWriteAlarmRequest;
import com.fendavel.mobile.apis.requests.calendar.MobileReadCalendarRequest;
import com.fendavel.mobile.apis.responses.MobileAckResponse;
import com.fendavel.mobile.apis.responses.MobileBatteryInformationResponse;
import com.fendavel.mobile.apis.responses.alarm.MobileReadAlarmResponse;
import com.fendavel.mobile.apis.responses.calendar.MobileReadCalendarResponse;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unchecked")
public abstract class MobileAbstractTransport implements Serializable {

	private static final Logger logger = LoggerFactory.getLogger(MobileAbstractTransport.class);
	
	// Types accepted even though no transport class is built for them
	private static final String[] acceptedTypes = new String[]{"talk"};
	/**
	 * Shared parser for `getDate`. Only strings in this pattern parse, and they are read in the
	 * default time zone.
	 */
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Any failure during parsing, casting or construction, including JSON that is not an object,
	 * is wrapped in a `MobileTransportException` that carries the raw content. A type listed in
	 * `acceptedTypes` that builds no object, such as "talk", returns null instead of throwing.
	 */
	@SuppressWarnings("rawtypes")
	public static MobileAbstractTransport fromJson(String jsonContent) throws MobileTransportException {
		try {
			JSONObject content = (JSONObject) JSONValue.parse(jsonContent);
			MobileAbstractTransport request = null;
			if (content != null && content.get("type") != null) {
				request = createTransport(content.get("type").toString(), (JSONObject) content.get("params"));
			}
			validate(jsonContent, request, content.get("type").toString());
			return request;
		} catch (Throwable t) {
			throw new MobileTransportException("Content [" + jsonContent + "]", t);
		}
	}

	/**
	 * Type names are matched ignoring case, so "READ_ALARM_REQUEST" builds a
	 * `MobileReadAlarmRequest`. An unknown name returns null and leaves the decision to
	 * `validate`. The params object is null when the message has no "params" entry.
	 */
	private static MobileAbstractTransport createTransport(String type, JSONObject dParams) {
		MobileAbstractTransport request = null;
		if (type.equalsIgnoreCase("read_calendar_request")) {
			request = new MobileReadCalendarRequest(dParams);
		} else if (type.equalsIgnoreCase("read_alarm_request")) {
			request = new MobileReadAlarmRequest(dParams);
		} else if (type.equalsIgnoreCase("write_alarm_request")) {
			request = new MobileWriteAlarmRequest(dParams);
		} else if (type.equalsIgnoreCase("read_calendar_response")) {
			request = new MobileReadCalendarResponse(dParams);
		} else if (type.equalsIgnoreCase("read_alarm_response")) {
			request = new MobileReadAlarmResponse(dParams);
		} else if (type.equalsIgnoreCase("set_volume_request")) {
			request = new MobileSetVolumeRequest(dParams);
		} else if (type.equalsIgnoreCase("configure_speech_synthesis_request")) {
			request = new MobileConfigureSpeechSynthesisRequest(dParams);
		}  else if (type.equalsIgnoreCase("ack_response")) {
			request = new MobileAckResponse(dParams);
		}  else if (type.equalsIgnoreCase("battery_information_request")) {
			request = new MobileBatteryInformationRequest(dParams);
		}  else if (type.equalsIgnoreCase("battery_information_response")) {
			request = new MobileBatteryInformationResponse(dParams);
		}  else if (type.equalsIgnoreCase("launch_application_request")) {
			request = new MobileLaunchApplicationRequest(dParams);
		}
		return request;
	}

	/**
	 * Unlike `createTransport`, this comparison is case-sensitive: "talk" passes with no object,
	 * while "Talk" throws.
	 */
	private static void validate(String jsonContent, MobileAbstractTransport request, String type) throws MobileTransportException {
		if (request == null && jsonContent != null) {
			for (String acceptedType : acceptedTypes) {
				if (acceptedType.equals(type)) {
					return;
				}
			}
			throw new MobileTransportException("Impossible to deserialize content [" + jsonContent + "]");
		}
	}
	
	/**
	 * Produces the same type/params envelope that `fromJson` reads, so a subclass whose
	 * constructor reads back what `writeParams` writes survives a round trip.
	 */
	public final String toJson() {
		JSONObject map = new JSONObject();
		map.put("type", getType());
		JSONObject params = new JSONObject();
		writeParams(params);
		map.put("params", params);
		return map.toString();
	}
	
	protected abstract void writeParams(JSONObject params);

	/**
	 * A missing key gives false; a present value that is not a Boolean throws
	 * `ClassCastException`.
	 */
	protected final boolean getBoolean(JSONObject params, String key) {
		Object o = params.get(key);
		return o != null ? (Boolean)o : false;
	}
	
	/**
	 * json-simple parses integral numbers as Long and decimals as Double; the Integer and Float
	 * branches cover values put in by code. A missing key gives 0.
	 */
	protected final float getFloat(JSONObject params, String key) {
		Object o = params.get(key);
		return o != null ? (o instanceof Double ? ((Double)o).floatValue() :
							(o instanceof Integer ? ((Integer)o).floatValue() :
							(o instanceof Long ? ((Long)o).floatValue() : ((Float)o).floatValue())))
						 : 0f;
	}

	protected abstract String getType();
	
	protected final long getLong(JSONObject params, String key) {
		// Read from the number itself so large values keep every digit; a missing key gives 0.
		Object o = params.get(key);
		return o != null ? ((Number)o).longValue() : 0L;
	}
	
	/**
	 * Reads through `getFloat` and truncates toward zero, so 3.9 gives 3 and -2.5 gives -2.
	 */
	protected final int getInt(JSONObject params, String key) {
		return (int) getFloat(params, key);
	}
	
	/**
	 * Returns null for a missing key.
	 */
	protected final String getString(JSONObject params, String key) {
		return (String) params.get(key);
	}
	
	/**
	 * Null and empty strings give null. An unparseable string is logged and also gives null, so
	 * callers cannot tell the two cases apart.
	 */
	protected final Date getDate(JSONObject params, String key) {
		try {
			String date = getString(params, key);
			if (date != null && date.length() > 0) {
				return dateFormat.parse(date);
			}
		} catch (ParseException e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * Concatenating a transport into a log line therefore shows its type and params.
	 */
	@Override
	public String toString() {
		return toJson();
	}
}
