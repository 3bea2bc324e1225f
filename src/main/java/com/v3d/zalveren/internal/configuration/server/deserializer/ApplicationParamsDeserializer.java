/*
 * Turns the application-usage settings object into an ApplicationParams. The two refresh values
 * are copied as ints when present. The monitoredapplication entry becomes a list whether it
 * arrives as one object or as an array. Each element is handed back to the Gson context, so
 * MonitoredApplication parsing goes through whatever that context applies to the type.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.ApplicationParams;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.MonitoredApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserializer to get the data of the ApplicationParams object.
 */
public class ApplicationParamsDeserializer implements JsonDeserializer<ApplicationParams> {
    @Override
    public ApplicationParams deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ApplicationParams applicationParams = new ApplicationParams();

        // The cast requires a JSON object; any other element type throws ClassCastException before
        // anything is set.
        JsonObject applicationParamsJsonObject = (JsonObject) json;

        // An absent key leaves the setter uncalled, so the field keeps the default
        // ApplicationParams gives it. getAsInt accepts a numeric string such as "30" but throws on
        // non-numeric text or on JSON null.
        if (applicationParamsJsonObject.has("refreshidle")) {
            applicationParams.setRefreshidle(applicationParamsJsonObject.get("refreshidle").getAsInt());
        }

        if (applicationParamsJsonObject.has("refreshfull")) {
            applicationParams.setRefreshfull(applicationParamsJsonObject.get("refreshfull").getAsInt());
        }

        ArrayList<MonitoredApplication> monitoredApplicationList = new ArrayList<MonitoredApplication>();

        // A missing key or JSON null matches neither branch below, so the list stays empty rather
        // than null. Example: one object gives a one-element list; an array of three objects gives
        // three entries in array order.
        JsonElement monitoredapplicationElem = applicationParamsJsonObject.get("monitoredapplication");
        if (monitoredapplicationElem instanceof JsonObject) {
            monitoredApplicationList.add(((MonitoredApplication) context.deserialize(monitoredapplicationElem, MonitoredApplication.class)));
        } else if (monitoredapplicationElem instanceof JsonArray) {
            JsonArray applicationStatisticsRegexJsonArray = (JsonArray) monitoredapplicationElem;
            for (int i = 0; i < applicationStatisticsRegexJsonArray.size(); i++) {
                monitoredApplicationList.add(((MonitoredApplication) context.deserialize(applicationStatisticsRegexJsonArray.get(i), MonitoredApplication.class)));
            }
        }

        // The list is passed in even when it is empty, so this setter never receives null.
        applicationParams.setMonitoredApplication(monitoredApplicationList);
        return applicationParams;
    }
}
