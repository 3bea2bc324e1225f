/*
 * Turns a device JSON object into a HostEntry. Lenient helpers read numbers that may arrive either
 * as numbers or as strings, and treat empty strings as absent.
 */
package bbox.device;

import bbox.model.WirelessInfo;

import bbox.model.HostEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class BboxDeviceParser {
    public static HostEntry parseDevice(JSONObject jsonObject) {
        try {
            // getString and getInt throw JSONException for a missing key, and the catch turns that
            // into a null result.
            String hostName = nullIfEmpty(jsonObject.getString("hostname"));
            String link = nullIfEmpty(jsonObject.getString("link"));
            String ipAddress = nullIfEmpty(jsonObject.getString("ipaddress"));
            String macAddress = nullIfEmpty(jsonObject.getString("macaddress"));
            Integer active = jsonObject.getInt("active");
            // Every identity field must be non-empty and active non-negative; otherwise the method
            // returns null.
            if (hostName != null && link != null && ipAddress != null && macAddress != null && active >= 0) {
                WirelessInfo wirelessInfo = null;
                JSONObject wirelessJson = jsonObject.optJSONObject("wireless");
                if (wirelessJson != null) {
                    String band = nullIfEmpty(wirelessJson.optString("band", null));
                    Integer rssi0 = toInteger(wirelessJson.opt("rssi0"));
                    Integer rate = toInteger(wirelessJson.opt("rate"));
                    Integer mcs = toInteger(wirelessJson.opt("mcs"));

                    // A negative mcs counts as absent; rssi0 and rate may also stay null.
                    if (mcs != null && mcs < 0) {
                        mcs = null;
                    }
                    // Wireless details are kept only when a non-empty band is present.
                    if (band != null) {
                        wirelessInfo = new WirelessInfo(band, rssi0, mcs, rate);
                    }
                }

                return new HostEntry(active, hostName, link, ipAddress, macAddress, wirelessInfo);
            }
        } catch (JSONException e) {
        }

        return null;
    }

    public static Integer toInteger(Object value) {
        // Integers pass through and other numbers are truncated by intValue. Strings are parsed as
        // a double and cast, e.g. "42.9" gives 42. Anything else, or an unparseable string, gives
        // null.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static Long toLong(Object value) {
        // Same rules as toInteger but widening to long, so "3000000000" survives where an int cast
        // would clamp to Integer.MAX_VALUE.
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static String nullIfEmpty(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        return s;
    }
}
