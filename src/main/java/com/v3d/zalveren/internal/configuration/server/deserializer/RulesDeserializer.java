/*
 * Builds a Rules holder whose list of Rule objects comes from the "rule" key. The key may hold one
 * object or an array, and each element is handed to the context as a Rule.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rules;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * RULES deserializer
 */
public class RulesDeserializer implements JsonDeserializer<Rules> {

	@Override
	public Rules deserialize(JsonElement json, Type typeOfT,JsonDeserializationContext context) throws JsonParseException {
		Rules rules = new Rules();
		
		 JsonObject jsonObj = (JsonObject)json;
		 
		 ArrayList<Rule> ruleList = new ArrayList<Rule>();
		 
		 JsonElement jsonElt = jsonObj.get("rule");
		 
		 // For example, {"rule": {"id": 1}} gives a one-element list, while {"rule": []} and an
		 // absent key both give an empty list. A primitive value is ignored.
		 if(jsonElt instanceof JsonObject) {
			 ruleList.add((Rule) context.deserialize(jsonElt, Rule.class));
		 } else if(jsonElt instanceof JsonArray) {
			 JsonArray _array = (JsonArray) jsonElt;
			 
			 int size = _array.size();
			 
			 for (int i = 0; i < size; i++) {
				 ruleList.add((Rule) context.deserialize(_array.get(i), Rule.class));
			 }
			 
		 }
		 
		 rules.setRule(ruleList);
		 
		return rules;
	}

}
