/*
 * Builds the SSM chained-test configuration: an enable flag plus a list of scenarios, each
 * carrying its own triggers and filters. The Gson context parses the scenario body first. Then
 * parseTriggers and parseFilters read the two wrapped lists by hand and overwrite those fields,
 * replacing whatever the context produced for them. Both helpers expect the wrapper forms
 * {"triggers": {"trigger": ...}} and {"filters": {"filter": ...}}, where the inner value is one
 * object or an array.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.SsmChainedTest;
import com.v3d.zalveren.internal.configuration.server.model.SsmChainedtestScenario;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestFilter;
import com.v3d.zalveren.internal.configuration.server.model.steps.TestTrigger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the SsmChainedTest Object.
 */
public class SsmChainedTestDeserializer implements JsonDeserializer<SsmChainedTest> {

    /**
     * To parse a list of TestFilter.
     *
     * @param context to parse.
     * @param json    element.
     * @return the list.
     */
    public final List<TestFilter> parseFilters(final JsonDeserializationContext context, final JsonObject json) {
        // A new list is made on each call; it is returned empty when nothing matches.
        List<TestFilter> testFilterList = new ArrayList<TestFilter>();

        // Something wrong, there is no filters.
        if (!json.has("filters")) {
            return testFilterList;
        }

        // We get the json wich contains the list of filters.
        JsonElement jFilters = json.get("filters").getAsJsonObject().get("filter");

        // The filters value must be an object, or getAsJsonObject above throws
        // IllegalStateException. A missing inner filter key gives null, which matches neither
        // branch and returns an empty list. Example: {"filters": {"filter": [f1, f2]}} gives f1
        // and f2 in order, and {"filters": {"filter": f1}} gives only f1.
        if (jFilters instanceof JsonArray) {
            JsonArray jObjectSsmChainedtestFiltersArray = (JsonArray) jFilters;
            for (int i = 0; i < jObjectSsmChainedtestFiltersArray.size(); i++) {
                testFilterList.add((TestFilter) context.deserialize(jObjectSsmChainedtestFiltersArray.get(i), TestFilter.class));
            }
        } else if (jFilters instanceof JsonObject) {
            testFilterList.add((TestFilter) context.deserialize(jFilters, TestFilter.class));
        }

        return testFilterList;
    }

    /**
     * To parse a list of TestTrigger.
     *
     * @param context to parse.
     * @param json    element.
     * @return the list.
     */
    public final List<TestTrigger> parseTriggers(final JsonDeserializationContext context, final JsonObject json) {
        // This mirrors parseFilters, using the triggers and trigger keys and producing TestTrigger
        // entries through the context.
        List<TestTrigger> testTriggerList = new ArrayList<TestTrigger>();

        // Something wrong, there is no triggers.
        if (!json.has("triggers")) {
            return testTriggerList;
        }

        // We get the json wich contains the list of triggers.
        JsonElement jTriggers = json.get("triggers").getAsJsonObject().get("trigger");

        // The same rules as for filters apply: a non-object triggers value throws above, and a
        // missing or null trigger entry yields an empty list. Example: {"triggers": {"trigger":
        // t1}} gives a one-element list.
        if (jTriggers instanceof JsonArray) {
            JsonArray jObjectSsmChainedtestTriggersArray = (JsonArray) jTriggers;
            for (int i = 0; i < jObjectSsmChainedtestTriggersArray.size(); i++) {
                testTriggerList.add((TestTrigger) context.deserialize(jObjectSsmChainedtestTriggersArray.get(i), TestTrigger.class));
            }
        } else if (jTriggers instanceof JsonObject) {
            testTriggerList.add((TestTrigger) context.deserialize(jTriggers, TestTrigger.class));
        }

        return testTriggerList;
    }

    @Override
    public SsmChainedTest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SsmChainedTest ssmChainedTest = new SsmChainedTest();
        // A non-object input throws ClassCastException before any field is read.
        JsonObject jObject = (JsonObject) json;

        ArrayList<SsmChainedtestScenario> ssmChainedTestScenariosList = new ArrayList<SsmChainedtestScenario>();
        // The key here is "enable", not the "enabled" read by the OCM chained-test parsing.
        // getAsBoolean reads non-boolean text as false.
        if (jObject.has("enable")) {
            ssmChainedTest.setEnable(jObject.get("enable").getAsBoolean());
        }

        if (jObject.has("chainedtest")) {
            // Despite its name, this may be an array, a single object, or another shape that
            // leaves the list empty.
            JsonElement jArray = jObject.get("chainedtest");

            if (jArray instanceof JsonArray) {
                JsonArray array = (JsonArray) jArray;

                for (int i = 0; i < array.size(); i++) {
                    SsmChainedtestScenario tmpscenario = (SsmChainedtestScenario) context.deserialize(array.get(i), SsmChainedtestScenario.class);
                    // Each array element must be an object, because getAsJsonObject throws on
                    // anything else and aborts the whole parse. The raw object is reused so the
                    // helpers can read its triggers and filters wrappers directly.
                    JsonObject obj = array.get(i).getAsJsonObject();
                    // These calls run after context.deserialize because they modify the scenario
                    // it returns. They overwrite any triggers or filters the context set.
                    tmpscenario.setTriggers(parseTriggers(context, obj));
                    tmpscenario.setFilters(parseFilters(context, obj));
                    ssmChainedTestScenariosList.add(tmpscenario);
                }
            } else if (jArray instanceof JsonObject) {
                JsonObject obj = (JsonObject) jArray;

                // A lone scenario goes through the same two-step parse as the array branch, so it
                // gets its triggers and filters the same way.
                SsmChainedtestScenario scenario = (SsmChainedtestScenario) context.deserialize(obj, SsmChainedtestScenario.class);

                scenario.setTriggers(parseTriggers(context, obj));
                scenario.setFilters(parseFilters(context, obj));

                ssmChainedTestScenariosList.add(scenario);
            }
        }

        // An empty list is stored when chainedtest is absent or has another shape.
        ssmChainedTest.setSsmChainedtestScenarios(ssmChainedTestScenariosList);
        return ssmChainedTest;
    }
}
