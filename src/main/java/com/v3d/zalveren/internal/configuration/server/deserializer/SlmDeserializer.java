/*
 * Reads an SLM JSON object into an Slm. The enable and rawdata flags and the gps block are copied
 * only when present, and "surveytest" becomes a list of SurveyTest objects whether it holds one
 * object or an array.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.SurveyTest;
import com.v3d.zalveren.internal.configuration.server.model.slm.Slm;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Custom deserialize to handle single /multiple surveytest
 */
public class SlmDeserializer implements JsonDeserializer<Slm>{

	@Override
	public Slm deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {

		Slm slm = new Slm();

		// A non-object input makes this cast throw ClassCastException before any field is read.
		JsonObject _obj = (JsonObject) json;

		if(_obj.has("enable")) {
			slm.setEnable(_obj.get("enable").getAsBoolean());
		}

		// gps
		if(_obj.has("gps")) {
			slm.setGps((Gps) context.deserialize(_obj.get("gps"), Gps.class));
		}

		if(_obj.has("rawdata")) {
			slm.setRawdata(_obj.get("rawdata").getAsBoolean());
		}

		ArrayList<SurveyTest> surveyTests = new ArrayList<SurveyTest>();	

		if(_obj.has("surveytest")) {		
			JsonElement jsonElement = _obj.get("surveytest");

			// Arrays are tested first here, while some sibling deserializers test objects first;
			// the order has no effect because an element cannot be both.
			if (jsonElement instanceof JsonArray) {
				JsonArray surveyTestesJson = (JsonArray) jsonElement;

				final int count = surveyTestesJson.size();
				for (int i = 0; i < count; i++) {
					surveyTests.add((SurveyTest) context.deserialize(surveyTestesJson.get(i), SurveyTest.class));
				}

			} else if (jsonElement instanceof JsonObject) {
				surveyTests.add((SurveyTest) context.deserialize(jsonElement, SurveyTest.class));
			}
		}

		// The list is always set, so an absent surveytest key or a primitive value gives an empty
		// list, never null.
		slm.setSurveyTest(surveyTests);

		return slm;
	}
}
