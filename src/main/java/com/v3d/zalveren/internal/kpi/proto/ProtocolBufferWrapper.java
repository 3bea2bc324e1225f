/*
 * Converts between nullable boxed Java values and the single-field protobuf wrapper messages
 * (StringValue, Int32Value, Int64Value, DoubleValue, FloatValue, BoolValue), in both directions.
 * Every method returns null for null input, so an absent Java value leaves the optional proto
 * field unset, and an unset proto field reads back as null. Overloads of getValue are picked by
 * the static argument type, while the named methods also change the numeric or boolean type during
 * the conversion.
 */
package com.v3d.zalveren.internal.kpi.proto;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.DoubleValue;
import fr.v3d.model.proto.FloatValue;
import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Int64Value;
import fr.v3d.model.proto.StringValue;

import java.net.URL;

public class ProtocolBufferWrapper {

    /**
     * A URL is stored as its toString() form, so reading it back with getValue(StringValue) gives
     * a String, not a URL.
     */
    public static StringValue getValue(URL pURL) {
        if (pURL != null) {
            return new StringValue.Builder()
                    .value(pURL.toString())
                    .build();
        }
        return null;
    }

    public static StringValue getValue(String pValue) {
        if (pValue != null) {
            return new StringValue.Builder()
                    .value(pValue)
                    .build();
        }
        return null;
    }

    public static Int32Value getValue(Integer pValue) {
        if (pValue != null) {
            return new Int32Value.Builder()
                    .value(pValue)
                    .build();
        }
        return null;
    }

    public static Int64Value getValue(Long pValue) {
        if (pValue != null) {
            return new Int64Value.Builder()
                    .value(pValue)
                    .build();
        }
        return null;
    }

    public static DoubleValue getValue(Double pValue) {
        if (pValue != null) {
            return new DoubleValue.Builder()
                    .value(pValue)
                    .build();
        }
        return null;
    }

    public static FloatValue getValue(Float pValue) {
        if (pValue != null) {
            return new FloatValue.Builder()
                    .value(pValue)
                    .build();
        }
        return null;
    }

    public static BoolValue getValue(Boolean pValue) {
        if (pValue != null) {
            return new BoolValue.Builder()
                    .value(pValue)
                    .build();
        }
        return null;
    }

    /**
     * Reverse direction: unwraps the message's value field so callers can read optional proto
     * fields as nullable Java types.
     */
    public static String getValue(StringValue pValue) {
        if (pValue != null) {
            return pValue.value;
        }
        return null;
    }

    public static Integer getValue(Int32Value pValue) {
        if (pValue != null) {
            return pValue.value;
        }
        return null;
    }

    public static Long getValue(Int64Value pValue) {
        if (pValue != null) {
            return pValue.value;
        }
        return null;
    }

    public static Double getValue(DoubleValue pValue) {
        if (pValue != null) {
            return pValue.value;
        }
        return null;
    }

    public static Float getValue(FloatValue pValue) {
        if (pValue != null) {
            return pValue.value;
        }
        return null;
    }

    public static Boolean getValue(BoolValue pValue) {
        if (pValue != null) {
            return pValue.value;
        }
        return null;
    }

    /**
     * Only exactly 1 maps to true, so 0, 2 or -1 all give false; getInt32Value(Boolean) writes 1
     * or 0, so a round trip keeps the boolean.
     */
    public static Boolean getBooleanValueFromInteger(Int32Value pValue) {
        if (pValue != null) {
            return pValue.value == 1;
        }
        return null;
    }

    /**
     * Widening float to double is exact in binary but shows float rounding in decimal, e.g. 0.1f
     * becomes 0.10000000149011612.
     */
    public static Double getDoubleValueFromFloat(FloatValue pValue) {
        if (pValue != null) {
            return (double) pValue.value;
        }
        return null;
    }

    public static Double getDoubleValueFromInt32(Int32Value pValue){
        if (pValue != null) {
            return (double)pValue.value;
        }
        return null;
    }

    /**
     * Encodes a boolean as an int field: true becomes 1 and false becomes 0, matching the read
     * rule in getBooleanValueFromInteger.
     */
    public static Int32Value getInt32Value(Boolean pValue) {
        if (pValue != null) {
            return new Int32Value.Builder()
                    .value(pValue ? 1 : 0)
                    .build();
        }
        return null;
    }

    /**
     * int to long widening never loses a value, so any Integer fits.
     */
    public static Int64Value getInt64FromInt(Integer pValue) {
        if (pValue != null) {
            return new Int64Value.Builder()
                    .value(pValue.longValue())
                    .build();
        }
        return null;
    }

    /**
     * Goes through the decimal string, so 42L gives "42" and then 42, while a value outside int
     * range, e.g. 3000000000L, makes Integer.valueOf throw NumberFormatException instead of
     * wrapping around.
     */
    public static Integer getIntegerValueFromInt64(Int64Value pValue) {
        if (pValue != null) {
            return Integer.valueOf(String.valueOf(pValue.value));
        }
        return null;
    }

    /**
     * int to long widening, exact for every input.
     */
    public static Long getLongValueFromInt32(Int32Value pValue) {
        if (pValue != null) {
            return (long) pValue.value;
        }
        return null;
    }
}
