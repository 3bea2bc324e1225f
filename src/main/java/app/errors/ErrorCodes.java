/*
 * Maps numeric result codes to their names in a read-only table that the static block builds once.
 */
package app.errors;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ErrorCodes
{
    public static final Map<Integer, String> errorMessages;

    public static String describeErrorCode(int errorCode)
    {
        String msg = errorMessages.get(errorCode);
        // Codes missing from the table, such as 42, give "unknown error code:42", with no space
        // before the number.
        return msg == null ? "unknown error code:" + errorCode : msg;
    }

    static
    {
        Map<Integer, String> codes = new HashMap<>();

        codes.put(0, "SUCCESS");
        codes.put(10000, "INTERNAL_ERROR");
        codes.put(10100, "ARGUMENTS_EMPTY");
        codes.put(10806, "NOT_YET_SUPPORTED");
        codes.put(10808, "AGC_CHECK_FAIL");

        errorMessages = Collections.unmodifiableMap(codes);
    }
}
