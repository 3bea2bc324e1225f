/*
 * Builds a Transition from JSON. The optional id and priority are copied, and each entry under
 * "filter" becomes a TransitionFilter through parseFilter, which reads operator, type, value and
 * reverseFilter straight from the JSON. A non-object input gives a Transition with nothing set.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.v3d.zalveren.internal.configuration.server.model.Transition;
import com.v3d.zalveren.internal.configuration.server.model.TransitionFilter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Transition deserializer handler
 */
public class TransitionDeserializer implements JsonDeserializer<Transition>{

	public final TransitionFilter parseFilter(JsonObject json) {
		TransitionFilter filter = new TransitionFilter();

		if(json.has("operator")) {
			filter.setOperator(json.get("operator").getAsString());
		}

		// type is required: without it, get returns null and this call throws
		// NullPointerException.
		filter.setType(json.get("type").getAsString());

		LinkedList<String> values = new LinkedList<String>();

		// setValue runs only when the "value" key exists. An object given as the value produces an
		// empty list, while an absent key leaves the filter's default.
		if(json.has("value")) {
			JsonElement jsonElement = json.get("value");

			// Example: "value": ["a", "b"] gives [a, b], and "value": "a" gives [a]. Numbers and
			// booleans are stored as their string forms.
			if (jsonElement instanceof JsonArray) {
				JsonArray _extendsArray = (JsonArray) jsonElement;

				final int count = _extendsArray.size();
				for (int i = 0; i < count; i++) {
					values.add(_extendsArray.get(i).getAsString());
				}
			} else if (jsonElement instanceof JsonPrimitive) {
				values.add(((JsonPrimitive)jsonElement).getAsString());
			}
			filter.setValue(values);
		}

		if(json.has("reverseFilter")) {
			filter.setReverseFilter(json.get("reverseFilter").getAsBoolean());
		}

		return filter;
	}

	@Override
	public Transition deserialize(JsonElement json, Type typeOfT,	JsonDeserializationContext context) throws JsonParseException {
		Transition transition = new Transition();

		if(json instanceof JsonObject) {
			JsonObject _obj = (JsonObject) json;

			// id
			if(_obj.has("id")) {
				transition.setId(_obj.get("id").getAsInt());
			}
			
			//priority
			if(_obj.has("priority")) {
				transition.setPriority(_obj.get("priority").getAsInt());
			}

			// filter
			ArrayList<TransitionFilter> filterList = new ArrayList<TransitionFilter>();

			if(_obj.has("filter")) {
				JsonElement jsonElement = _obj.get("filter");

				if (jsonElement instanceof JsonArray) {
					JsonArray filtersJson = (JsonArray) jsonElement;

					final int count = filtersJson.size();
					for (int i = 0; i < count; i++) {				
						// Each array element must be a JSON object, or this cast throws
						// ClassCastException.
						filterList.add(parseFilter((JsonObject) filtersJson.get(i)));
					}
				} else if (jsonElement instanceof JsonObject) {
					filterList.add(parseFilter((JsonObject) jsonElement));
				}   
			}

			// For object input, the filter list is always set, and it is empty when the key is
			// missing or holds a primitive.
			transition.setTransitionFilters(filterList);
		}

		return transition;
	}
}
