/*
 * Collects the entries under "transition" into a Transitions holder. The key may hold one object
 * or an array, and the context builds each Transition.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.Transition;
import com.v3d.zalveren.internal.configuration.server.model.Transitions;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Transitions holder deserialization
 */
public class TransitionsDeserializer implements JsonDeserializer<Transitions> {

	@Override
	public Transitions deserialize(JsonElement json, Type typeOfT,	JsonDeserializationContext context) throws JsonParseException {

		ArrayList<Transition> transitions = new ArrayList<Transition>();

		// A non-object input, an absent key or a primitive value skips parsing and gives a holder
		// with an empty list, without throwing.
		if(json instanceof JsonObject) {
			JsonObject jsonObj = (JsonObject) json;

			if(jsonObj.has("transition")) {
				
				JsonElement in = jsonObj.get("transition");
				
				if(in instanceof JsonArray) {
					
					JsonArray arrayin = (JsonArray) in;

					final int counts = arrayin.size();
					for (int i = 0; i < counts; i++) {
						transitions.add((Transition)context.deserialize(arrayin.get(i), Transition.class));
					}
				}
				else if(in instanceof JsonObject) {
					
					transitions.add((Transition)context.deserialize((JsonObject)in, Transition.class));
				}
			}

		}

		// The list is always created before this call, so the holder never receives null. An array
		// of two entries becomes a two-element list in array order.
		return new Transitions(transitions);
	}

}
