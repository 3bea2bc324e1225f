/*
 * Deserializes one event questionnaire into an EldaTix. Four optional integer settings are copied
 * when present, and the trigger entry becomes a list of EldaTixTrigger. Triggers are delegated
 * back to the Gson context, which parses each one as EldaTixTrigger, including its own nested
 * parameters when a deserializer for that type is registered.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTix;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTixTrigger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserializer to get the data of the EldaTix object.
 */
public class EldaTixDeserializer implements JsonDeserializer<EldaTix> {

    /**
     * Builds EldaTix from a JSON object. The cast fails on any other element type.
     */
    @Override
    public EldaTix deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        EldaTix eldaTix = new EldaTix();
        JsonObject eldaTixJObj = (JsonObject) json;

        // Each setter runs only when its key exists, so absent values keep the defaults of
        // EldaTix. A present value that is not numeric makes getAsInt throw.
        if (eldaTixJObj.has("identifier")) {
            eldaTix.setIdentifier(eldaTixJObj.get("identifier").getAsInt());
        }

        if (eldaTixJObj.has("survey_id")) {
            eldaTix.setSurveyId(eldaTixJObj.get("survey_id").getAsInt());
        }

        if (eldaTixJObj.has("redisplay_delay")) {
            eldaTix.setRedisplayDelay(eldaTixJObj.get("redisplay_delay").getAsInt());
        }

        if (eldaTixJObj.has("validity_duration")) {
            eldaTix.setValidityDuration(eldaTixJObj.get("validity_duration").getAsInt());
        }

        // The list is built before the lookup so a missing or null trigger key still stores an
        // empty list.
        ArrayList<EldaTixTrigger> eldaTixTriggers = new ArrayList<EldaTixTrigger>();
        JsonElement eventQuestionTriggerElem = eldaTixJObj.get("trigger");
        // A lone trigger object and an array of triggers are handled alike. Example: a single
        // object under trigger gives one entry, and an array of two objects gives two entries in
        // array order.
        if (eventQuestionTriggerElem instanceof JsonObject) {
            eldaTixTriggers.add(((EldaTixTrigger) context.deserialize(eventQuestionTriggerElem, EldaTixTrigger.class)));
        } else if (eventQuestionTriggerElem instanceof JsonArray) {
            JsonArray eldaTixTriggersJsonArray = (JsonArray) eventQuestionTriggerElem;
            for (int i = 0; i < eldaTixTriggersJsonArray.size(); i++) {
                eldaTixTriggers.add(((EldaTixTrigger) context.deserialize(eldaTixTriggersJsonArray.get(i), EldaTixTrigger.class)));
            }
        }
        eldaTix.setEldaTixTriggers(eldaTixTriggers);
        return eldaTix;
    }
}
