/*
 * Builds originator metadata from JSON, returning null rather than throwing when the input is null
 * or either mandatory field cannot be used.
 */
package com.evdedex.api.response.model;

import app.logging.Logger2;

import com.evdedex.infra.errors.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class OriginatorMetadata {

    public String originatorId;
    public Participants.ParticipantRole role;

    public static OriginatorMetadata fromJson(JSONObject json) {
        if (json == null) {
            Logger2.INSTANCE.debug("OriginatorMetadata","fromJson: no OriginatorMetadata content");
            return null;
        }

        OriginatorMetadata originatorMetadata = new OriginatorMetadata();
        try {
            // Both getString calls throw JSONException for an absent key, and valueOf matches role
            // names case-sensitively, so e.g. a lowercase role also ends in null.
            originatorMetadata.originatorId = json.getString("id");
            // An unknown role name throws IllegalArgumentException, which is caught below
            // together with JSONException.
            originatorMetadata.role = Participants.ParticipantRole.valueOf(
                    json.getString("role"));
            return originatorMetadata;
        } catch (JSONException | IllegalArgumentException e) {
            String errorMessage =
                    "fromJson: missing mandatory information";
            Logger2.INSTANCE.error("OriginatorMetadata", ErrorCode.ERR_00000059,
                    errorMessage, e);
        }
        return null;
    }

}
