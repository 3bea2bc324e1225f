/*
 * Field-box request named "fieldboxtalk", handled synchronously, that also reads reword options
 * and a feedback flag, and takes its answer limit from "maxAnswerThresHold" instead of
 * "maxAnswerNumber".
 */
package com.fendavel.chat.requests.fieldbox;

import org.json.simple.JSONObject;

import com.fendavel.common.EChatRequestMode;

public final class FieldBoxRequestTalk extends AbstractFieldBoxRequest {

    private JSONObject rewordOptions;
    private boolean feedbackEnabled;

    public FieldBoxRequestTalk(JSONObject map) {
        super(map);
        this.setRequestMode(EChatRequestMode.Synchron);
        if (map != null) {
            this.rewordOptions = this.getMapParam(map, AbstractFieldBoxRequest$EParams.REWORD_OPTIONS);
            // The value is Base64-decoded; an absent key or anything other than "true" gives
            // false.
            this.feedbackEnabled = Boolean.valueOf(this.getStringParam(map, AbstractFieldBoxRequest$EParams.FEEDBACK_TYPE, true));
            // Replaces the parent's limit; a missing key gives the default "10", so the limit
            // becomes 10.
            this.setMaxAnswerNumber(Integer.valueOf(this.getStringParam(map, AbstractFieldBoxRequest$EParams.MAX_ANSWER_THRESHOLD, true)));
        }
    }

    @Override
    public String getName() {
        return "fieldboxtalk";
    }
}
