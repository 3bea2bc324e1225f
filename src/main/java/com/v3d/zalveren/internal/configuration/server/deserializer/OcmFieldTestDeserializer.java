/*
 * Converts the OCM field-test configuration into an OcmFieldTest, and only its scenario list is
 * set here. The fieldtest entry may be an array of scenarios or a single scenario object. Each
 * scenario goes through the Gson context as OcmFieldtestScenario.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.OcmFieldTest;
import com.v3d.zalveren.internal.configuration.server.model.OcmFieldtestScenario;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the OcmFieldTest Object.
 */
public class OcmFieldTestDeserializer implements JsonDeserializer<OcmFieldTest> {

    @Override
    public OcmFieldTest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        OcmFieldTest ocmFieldTest = new OcmFieldTest();
        // The cast requires an object input; any other element type throws ClassCastException.
        JsonObject jObject = (JsonObject) json;

        ArrayList<OcmFieldtestScenario> ocmFieldtestScenariosList = new ArrayList<OcmFieldtestScenario>();

        // An absent key, JSON null or a primitive value leaves the list empty rather than failing.
        if (jObject.has("fieldtest")) {
            JsonElement jObjectOcmFieldtestScenariosElement = jObject.get("fieldtest");
            if (jObjectOcmFieldtestScenariosElement instanceof JsonArray) {
                JsonArray jObjectOcmFieldtestScenariosArray = (JsonArray) jObjectOcmFieldtestScenariosElement;
                for (int i = 0; i < jObjectOcmFieldtestScenariosArray.size(); i++) {
                    // Example: a fieldtest array [s1, s2, s3] yields three scenarios in array
                    // order, and a lone object s1 yields one.
                    ocmFieldtestScenariosList.add(((OcmFieldtestScenario) context.deserialize(jObjectOcmFieldtestScenariosArray.get(i), OcmFieldtestScenario.class)));
                }
            } else if (jObjectOcmFieldtestScenariosElement instanceof JsonObject) {
                ocmFieldtestScenariosList.add(((OcmFieldtestScenario) context.deserialize(((JsonObject) jObjectOcmFieldtestScenariosElement), OcmFieldtestScenario.class)));
            }
        }
        // The list is stored even when empty, so the setter never receives null.
        ocmFieldTest.setOcmFieldtestScenario(ocmFieldtestScenariosList);

        return ocmFieldTest;
    }
}
