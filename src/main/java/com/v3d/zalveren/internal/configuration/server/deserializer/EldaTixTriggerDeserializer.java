/*
 * Parses one questionnaire trigger into its type string and a list of trigger parameters. The
 * parameter entry may be one object or an array. Each element is parsed by the Gson context as
 * EldaTixTriggerParameter. The list is stored even when the key is absent, null or another shape,
 * in which case it is empty.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTixTrigger;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTixTriggerParameter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserializer to get the data of the EldaTixTrigger object.
 */
public class EldaTixTriggerDeserializer implements JsonDeserializer<EldaTixTrigger> {

    /**
     * Builds EldaTixTrigger from a JSON object. The input must be an object for the
     * cast to succeed.
     */
    @Override
    public EldaTixTrigger deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        EldaTixTrigger eldaTixTrigger = new EldaTixTrigger();
        JsonObject eldaTixTriggerJObj = (JsonObject) json;

        // getAsString also turns a number into text, such as 3 into "3"; an object value throws.
        if (eldaTixTriggerJObj.has("type")) {
            eldaTixTrigger.setType(eldaTixTriggerJObj.get("type").getAsString());
        }

        ArrayList<EldaTixTriggerParameter> eldaTixTriggerParameters = new ArrayList<EldaTixTriggerParameter>();
        // Example: a trigger_parameter array [p1, p2] gives p1 and p2 in that order, and a lone
        // object p1 gives a one-element list.
        JsonElement jEldaTixTriggerParameters = eldaTixTriggerJObj.get("trigger_parameter");
        if (jEldaTixTriggerParameters instanceof JsonObject) {
            eldaTixTriggerParameters.add(((EldaTixTriggerParameter) context.deserialize(jEldaTixTriggerParameters, EldaTixTriggerParameter.class)));
        } else if (jEldaTixTriggerParameters instanceof JsonArray) {
            JsonArray eldaTixTriggersJsonArray = (JsonArray) jEldaTixTriggerParameters;
            for (int i = 0; i < eldaTixTriggersJsonArray.size(); i++) {
                eldaTixTriggerParameters.add(((EldaTixTriggerParameter) context.deserialize(eldaTixTriggersJsonArray.get(i), EldaTixTriggerParameter.class)));
            }
        }
        eldaTixTrigger.setEldaTixTriggerParameters(eldaTixTriggerParameters);
        return eldaTixTrigger;
    }
}
