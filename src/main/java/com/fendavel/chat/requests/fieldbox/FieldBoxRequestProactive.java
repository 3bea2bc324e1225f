/*
 * Field-box request named "fieldboxproactive" that runs in synchronous mode and takes its answer
 * limit from "maxAnswerNumber", reading it again after the parent constructor.
 */
package com.fendavel.chat.requests.fieldbox;

import org.json.simple.JSONObject;

import com.fendavel.common.EChatRequestMode;

public final class FieldBoxRequestProactive extends AbstractFieldBoxRequest {

    public FieldBoxRequestProactive(JSONObject map) {
        super(map);
        this.setRequestMode(EChatRequestMode.Synchron);

        if (map != null) {
            // Uses the same key and default as the parent constructor, so the value does not
            // change.
            this.setMaxAnswerNumber(Integer.valueOf(this.getStringParam(map, AbstractFieldBoxRequest$EParams.MAX_ANSWER_NUMBER, false)));
        }
    }

    @Override
    public String getName() {
        return "fieldboxproactive";
    }
}
