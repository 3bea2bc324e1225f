/*
 * Reads three categories of custom definitions (integer, double and string) from one JSON object
 * and builds a Customs from them. parseCustoms does the per-category work. It accepts either a
 * single object or an array under the key, then turns each object that has both an id and a label
 * into a Custom. Bad entries are dropped quietly, so a malformed category produces a shorter or
 * empty list rather than an exception.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.android.library.ticket.configuration.Custom;
import com.v3d.zalveren.internal.configuration.server.model.ticket.Customs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the Customs Object.
 */
public class CustomsDeserializer implements JsonDeserializer<Customs> {

    /**
     * To parse a category of custom.
     *
     * @param key  to parse.
     * @param json element.
     * @return the list.
     */
    public final List<Custom> parseCustoms(final String key, final JsonObject json) {
        List<Custom> customList = new ArrayList<Custom>();

        JsonElement jElement = json.get(key);

        List<JsonObject> listObj = new ArrayList<JsonObject>();

        // A missing key gives null here, which yields an empty result.
        if (jElement != null) {
            if (jElement.isJsonObject()) { //We have just one param
                listObj.add(jElement.getAsJsonObject());
            } else if (jElement.isJsonArray()) { //We have a list of param
                JsonArray jArray = jElement.getAsJsonArray();
                for (int j = 0; j < jArray.size(); j++) {
                    try {
                        // getAsJsonObject throws on non-object elements such as numbers or nulls;
                        // the catch drops just that element and keeps the rest.
                        listObj.add(jArray.get(j).getAsJsonObject());
                    } catch (Exception e) {
                    }
                }
            }
        }


        for (JsonObject obj : listObj) {
            try {
                // An object lacking id or label gets null from get, so the call throws and the
                // entry is skipped. Example: [{"id":"a","label":"A"},{"id":"b"}] gives one Custom.
                String id = obj.get("id").getAsString();
                String label = obj.get("label").getAsString();
                customList.add(new Custom(id, label));
            } catch (Exception e) {
            }
        }

        return customList;
    }

    @Override
    public Customs deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException if the input is not an object; this failure
        // is not absorbed the way per-entry failures are.
        JsonObject jObject = json.getAsJsonObject();

        // The three lists go to Customs in integer, double, string order. Since they share one
        // type, swapping them would still compile.
        List<Custom> customIntegerList = parseCustoms("integer", jObject);
        List<Custom> customDoubleList = parseCustoms("double", jObject);
        List<Custom> customStringList = parseCustoms("string", jObject);

        return new Customs(customIntegerList, customDoubleList, customStringList);
    }
}
