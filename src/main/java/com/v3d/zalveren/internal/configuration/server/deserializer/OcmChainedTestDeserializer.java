/*
 * Reads the OCM chained-test configuration into an enabled flag and a list of chained-test
 * scenarios. The chainedtest entry may be an array or a single object. Each scenario is parsed by
 * the Gson context as OcmChainedtestScenario and collected in input order.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedTest;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedtestScenario;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the OcmChainedTest Object.
 */
public class OcmChainedTestDeserializer implements JsonDeserializer<OcmChainedTest> {

    @Override
    public OcmChainedTest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        OcmChainedTest ocmChainedTest = new OcmChainedTest();
        JsonObject jObject = (JsonObject) json;
        ArrayList<OcmChainedtestScenario> ocmChainedTestScenariosList = new ArrayList<OcmChainedtestScenario>();
        // getAsBoolean accepts true/false and the strings "true"/"false". Other primitives go
        // through Boolean.parseBoolean, so 1 or "yes" read as false rather than throwing.
        if (jObject.has("enabled")) {
            ocmChainedTest.setEnabled(jObject.get("enabled").getAsBoolean());
        }
        // Without the key the scenario list stays empty. A present value that is neither an array
        // nor an object, such as null, also leaves it empty.
        if (jObject.has("chainedtest")) {
            JsonElement jObjectOcmFieldtestScenariosElement = jObject.get("chainedtest");
            // The array test comes first, but the order of the two checks does not matter, since
            // an element cannot be both an array and an object.
            if (jObjectOcmFieldtestScenariosElement instanceof JsonArray) {
                JsonArray jObjectOcmFieldtestScenariosArray = (JsonArray) jObjectOcmFieldtestScenariosElement;
                for (int i = 0; i < jObjectOcmFieldtestScenariosArray.size(); i++) {
                    ocmChainedTestScenariosList.add(((OcmChainedtestScenario) context.deserialize(jObjectOcmFieldtestScenariosArray.get(i), OcmChainedtestScenario.class)));
                }
            } else if (jObjectOcmFieldtestScenariosElement instanceof JsonObject) {
                ocmChainedTestScenariosList.add(((OcmChainedtestScenario) context.deserialize(((JsonObject) jObjectOcmFieldtestScenariosElement), OcmChainedtestScenario.class)));
            }
        }
        // The list is set unconditionally, so the setter receives an empty list rather than null
        // when no scenario was found.
        ocmChainedTest.setOcmChainedtestScenario(ocmChainedTestScenariosList);
        return ocmChainedTest;
    }
}
