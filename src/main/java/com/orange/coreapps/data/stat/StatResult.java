/*
 * Four result kinds, each with a fixed int code. getByCode turns a raw code back into its
 * constant.
 */
package com.orange.coreapps.data.stat;

public enum StatResult {

    OK(200),
    REQUEST_FORMATTING_ERROR(400),
    SERVER_ERROR(500),
    UNKNOWN_ERROR(0);

    private int code;

    StatResult(final int code) {
        this.code = code;
    }

    /**
     * Scans values() in declaration order and returns the first match. For example, 500 gives
     * SERVER_ERROR, while an unlisted code such as 404 falls back to UNKNOWN_ERROR.
     */
    public static StatResult getByCode(final int code) {

        for (StatResult page : StatResult.values()) {
            if (page.getCode() == code) {
                return page;
            }
        }

        return UNKNOWN_ERROR;
    }

    public int getCode() {
        return code;
    }
}
