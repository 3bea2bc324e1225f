/*
 * Builds ApplicationStatisticsParameters from a JSON object. The interval, technology_detail and
 * monitoring_conditions values are read as ints when their keys exist. The
 * application_statistics_regex entry is gathered into a list, and both a single regex object and
 * an array of them are accepted. Each element is parsed through the Gson context as
 * ApplicationStatisticsRegex, so its field mapping is whatever that context uses for the type.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsRegex;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserializer to get the data of the ApplicationStatisticsParameters object.
 */
public class ApplicationStatisticsParametersDeserializer implements JsonDeserializer<ApplicationStatisticsParameters> {

    @Override
    public ApplicationStatisticsParameters deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ApplicationStatisticsParameters applicationStatisticsParameters = new ApplicationStatisticsParameters();

        // The cast requires an object input; an array or primitive throws ClassCastException here,
        // before any value is copied.
        JsonObject applicationStatisticsParametersJsonObject = (JsonObject) json;

        // Each optional int is copied only if its key is present. A present but non-numeric value
        // makes getAsInt throw, which aborts the whole parse rather than skipping that one field.
        if (applicationStatisticsParametersJsonObject.has("interval")) {
            applicationStatisticsParameters.setInterval(applicationStatisticsParametersJsonObject.get("interval").getAsInt());
        }

        if (applicationStatisticsParametersJsonObject.has("technology_detail")) {
            applicationStatisticsParameters.setTechnologyDetail(applicationStatisticsParametersJsonObject.get("technology_detail").getAsInt());
        }

        if (applicationStatisticsParametersJsonObject.has("monitoring_conditions")) {
            applicationStatisticsParameters.setMonitoringConditions(applicationStatisticsParametersJsonObject.get("monitoring_conditions").getAsInt());
        }

        // The list is created before the lookup so the setter below gets a list even when nothing
        // matches.
        ArrayList<ApplicationStatisticsRegex> applicationStatisticsRegexList = new ArrayList<ApplicationStatisticsRegex>();

        JsonElement applicationStatisticsRegexElem = applicationStatisticsParametersJsonObject.get("application_statistics_regex");
        // The object and array forms both end in the same list; any other form, including an
        // absent key or JSON null, leaves it empty. Example: an application_statistics_regex value
        // of [a, b] yields a and b in that order.
        if (applicationStatisticsRegexElem instanceof JsonObject) {
            applicationStatisticsRegexList.add(((ApplicationStatisticsRegex) context.deserialize(applicationStatisticsRegexElem, ApplicationStatisticsRegex.class)));
        } else if (applicationStatisticsRegexElem instanceof JsonArray) {
            JsonArray applicationStatisticsRegexJsonArray = (JsonArray) applicationStatisticsRegexElem;
            for (int i = 0; i < applicationStatisticsRegexJsonArray.size(); i++) {
                applicationStatisticsRegexList.add(((ApplicationStatisticsRegex) context.deserialize(applicationStatisticsRegexJsonArray.get(i), ApplicationStatisticsRegex.class)));
            }
        }

        applicationStatisticsParameters.setApplicationStatisticsRegex(applicationStatisticsRegexList);
        return applicationStatisticsParameters;
    }
}
