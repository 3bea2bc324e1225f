/*
 * Builds a Rule from a JSON object. It copies the optional id and priority, then gathers the
 * rulearg entries, given as one object or an array, into a list of RuleArg values built by the
 * context.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.RuleArg;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RuleDeserializer implements JsonDeserializer<Rule> {

	@Override
	public Rule deserialize(JsonElement json, Type typeOfT,JsonDeserializationContext context) throws JsonParseException {
		Rule rule = new Rule();
		
		 // The input must be a JSON object, or this cast throws ClassCastException.
		 JsonObject jsonObj = (JsonObject)json;
		 
		 // id
		 if(jsonObj.has("id")) {
			 rule.setId(jsonObj.get("id").getAsInt());
		 }
		 
		//  priority
		 if(jsonObj.has("priority")) {
			 rule.setPriority(jsonObj.get("priority").getAsInt());
		 }
		 
		 // The list is always set on the rule, so an absent rulearg, or one that is neither an
		 // object nor an array, leaves an empty list, not null.
		 ArrayList<RuleArg> args = new ArrayList<RuleArg>();
		 
		 JsonElement jsonElt = jsonObj.get("rulearg");
		 
		 if(jsonElt instanceof JsonObject) {
			 args.add((RuleArg) context.deserialize(jsonElt, RuleArg.class));
		 } else if(jsonElt instanceof JsonArray) {
			 JsonArray _array = (JsonArray) jsonElt;
			 
			 int size = _array.size();
			 
			 for (int i = 0; i < size; i++) {
				 args.add((RuleArg) context.deserialize(_array.get(i), RuleArg.class));
			 }
			 
		 }
		 
		 rule.setRuleArg(args);
		 
		return rule;
	}

}
