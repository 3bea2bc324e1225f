/*
 * Reads the optional csat object of a conversation JSON into a rating, a resolution confirmation
 * and a status, then derives showStatus from them.
 */
package com.evdedex.api.response.types;

import org.json.JSONObject;

import app.logging.Logger2;

public class CSAT {
    /**
     * -1 means no rating was read.
     */
    public int rating = -1;
    public String resolutionConfirmation;
    public CsatStatus status;

    public CSAT_SHOW_STATUS showStatus = CSAT_SHOW_STATUS.NO_VALUE;

    /**
     * This Enum describes what decision should we take according to csat values
     **/
    public enum CSAT_SHOW_STATUS {
        NO_VALUE(-1),
        NOT_SHOWN(0),
        SHOWN(1),
        NO_NEED_TO_SHOW(2);

        private final int csatValue;

        CSAT_SHOW_STATUS(int i) {
            csatValue = i;
        }

        /**
         * Unknown values map to NO_VALUE, e.g. 7 gives NO_VALUE while 2 gives NO_NEED_TO_SHOW.
         */
        public static CSAT_SHOW_STATUS parse(int value) {
            for (CSAT_SHOW_STATUS item : CSAT_SHOW_STATUS.values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }
            return CSAT_SHOW_STATUS.NO_VALUE;
        }

        public int getValue() {
            return csatValue;
        }
    }

    public CSAT(JSONObject json) {
        JSONObject csat = json.optJSONObject("csat");
        if (csat != null && !json.isNull("csat")) {
            if (!csat.isNull("csatRate")) {
                rating = csat.optInt("csatRate", -1);
            }
            if (!csat.isNull("csatResolutionConfirmation")) {
                resolutionConfirmation = csat.optString("csatResolutionConfirmation", null);
            }

            String statusName = null;
            if (!csat.isNull("status")){
                statusName = csat.optString("status", null);
            }
            // A missing or null status becomes EMPTY, but an unknown name throws from
            // CsatStatus.get; when the csat object is absent, status stays null.
            this.status = CsatStatus.get(statusName);
        }
        updateShowStatus();
    }

    /**
     * Decides from the csat values whether the csat was shown or not
     */
    public final void updateShowStatus() {
        // A rating of 0 counts as no rating, e.g. csatRate 0 with status FILLED and no
        // confirmation gives NOT_SHOWN; NO_NEED_TO_SHOW is never chosen here.
        if (rating > 0 || status == CsatStatus.SKIPPED || resolutionConfirmation != null) {
            showStatus = CSAT_SHOW_STATUS.SHOWN;
        } else {
            showStatus = CSAT_SHOW_STATUS.NOT_SHOWN;
        }
    }

    public CSAT_SHOW_STATUS getShowStatus() {
        Logger2.INSTANCE.debug("CSAT", "CSAT state = " + showStatus.name());
        return showStatus;
    }
}
