/*
 * Assembles ApplicationStatisticsServices from three optional sub-objects: volume, usage and
 * throughput. Each is resolved by the same three-way rule. Non-object input skips all three and
 * returns an empty instance rather than throwing.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsThroughput;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsUsage;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsVolume;

import java.lang.reflect.Type;

/**
 * Deserializer to get the data of the ApplicationStatisticsServices object.
 */
public class ApplicationStatisticsServicesDeserializer implements JsonDeserializer<ApplicationStatisticsServices> {

    @Override
    public ApplicationStatisticsServices deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        ApplicationStatisticsServices applicationStatisticsServices = new ApplicationStatisticsServices();

        // There is no cast here, so a primitive, array or null input returns an instance with none
        // of the three parts set.
        if (json.isJsonObject()) {
            JsonObject jObject = (JsonObject) json;

            // Each key has three outcomes. If it is present but not an object (for example a
            // string, an array or JSON null), a fresh empty ApplicationStatisticsVolume is stored.
            // If it is present as an object, it is parsed through the context. If it is absent,
            // null is passed to context.deserialize, which Gson answers with null, so the field is
            // set to null. The same rule repeats for usage and throughput below.
            if (jObject.has("application_statistics_volume") && !(jObject.get("application_statistics_volume") instanceof JsonObject)) {
                applicationStatisticsServices.setApplicationStatisticsVolume(new ApplicationStatisticsVolume());
            } else {
                applicationStatisticsServices.setApplicationStatisticsVolume((ApplicationStatisticsVolume) context.deserialize(jObject.get("application_statistics_volume"), ApplicationStatisticsVolume.class));
            }

            // Usage follows the volume rule: a non-object value yields an empty usage object and
            // an absent key yields null.
            if (jObject.has("application_statistics_usage") && !(jObject.get("application_statistics_usage") instanceof JsonObject)) {
                applicationStatisticsServices.setApplicationStatisticsUsage(new ApplicationStatisticsUsage());
            } else {
                applicationStatisticsServices.setApplicationStatisticsUsage((ApplicationStatisticsUsage) context.deserialize(jObject.get("application_statistics_usage"), ApplicationStatisticsUsage.class));
            }

            // Throughput follows the same rule: a non-object value yields an empty instance and an
            // absent key yields null.
            if (jObject.has("application_statistics_throughput") && !(jObject.get("application_statistics_throughput") instanceof JsonObject)) {
                applicationStatisticsServices.setApplicationStatisticsThroughput(new ApplicationStatisticsThroughput());
            } else {
                applicationStatisticsServices.setApplicationStatisticsThroughput((ApplicationStatisticsThroughput) context.deserialize(jObject.get("application_statistics_throughput"), ApplicationStatisticsThroughput.class));
            }
        }

        return applicationStatisticsServices;
    }
}
