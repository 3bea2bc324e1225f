/*
 * Builds the top-level EventQuestionnaires configuration from an optional Gps block, an optional
 * maximum survey count and the list of questionnaires. Gps and each questionnaire are parsed
 * through the Gson context, so their layout is whatever the context applies to Gps and EldaTix.
 * The questionnaire list is stored empty rather than null when none are given.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTix;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EventQuestionnaires;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * EventQuestionnairesDeserializer to get the data of the EventQuestionnaires object.
 */
public class EventQuestionnairesDeserializer implements JsonDeserializer<EventQuestionnaires> {

    @Override
    public EventQuestionnaires deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        EventQuestionnaires eventQuestionnaires = new EventQuestionnaires();
        // The cast requires an object input; an array or primitive throws ClassCastException here,
        // before any field is read.
        JsonObject eldaTixJObj = (JsonObject) json;

        // Only the presence of the key is checked; the shape of its value is left to whatever the
        // context uses for Gps.
        if (eldaTixJObj.has("gps")) {
            eventQuestionnaires.setGps(((Gps) context.deserialize(eldaTixJObj.get("gps"), Gps.class)));
        }

        // getAsInt parses numbers and numeric strings, for example 3 or "3"; other text throws and
        // aborts the parse.
        if (eldaTixJObj.has("maximum_survey")) {
            eventQuestionnaires.setMaximumSurvey(eldaTixJObj.get("maximum_survey").getAsInt());
        }

        ArrayList<EldaTix> eldaTixList = new ArrayList<EldaTix>();
        // One questionnaire may come as a bare object and several as an array. Each element goes
        // through the registered EldaTix deserialization.
        JsonElement jEventQuestionnaires = eldaTixJObj.get("event_questionnaire");

        if (jEventQuestionnaires instanceof JsonObject) {
            eldaTixList.add(((EldaTix) context.deserialize(jEventQuestionnaires, EldaTix.class)));
        } else if (jEventQuestionnaires instanceof JsonArray) {
            JsonArray jEventQuestionnairesJsonArray = (JsonArray) jEventQuestionnaires;

            for (int i = 0; i < jEventQuestionnairesJsonArray.size(); i++) {
                eldaTixList.add(((EldaTix) context.deserialize(jEventQuestionnairesJsonArray.get(i), EldaTix.class)));
            }
        }

        // The setter receives the list even when no questionnaire matched, so it gets an empty
        // list rather than null.
        eventQuestionnaires.setEventQuestionnaires(eldaTixList);
        return eventQuestionnaires;
    }
}
