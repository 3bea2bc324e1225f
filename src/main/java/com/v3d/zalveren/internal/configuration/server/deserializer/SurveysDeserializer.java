/*
 * Builds a Surveys holder from the "survey" key, which may hold one object or an array. Each
 * element is handed to the context as a Survey. If a cast fails inside the try block, for example
 * because the input is not a JSON object, the failure is logged and the holder is returned without
 * its list set.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.survey.Survey;
import com.v3d.zalveren.internal.configuration.server.model.survey.Surveys;

import app.log.LogHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Surveys Deserializer
 */
public class SurveysDeserializer implements JsonDeserializer<Surveys> {
	
	@Override
	public Surveys deserialize(JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {

		Surveys survey = new Surveys();
		
		try
		{
			JsonObject _obj = (JsonObject)json;
	
			ArrayList<Survey> surveyList = new ArrayList<Survey>();
	
			// When the key is absent or holds a primitive, an empty list is still set.
			if(_obj.has("survey")) {
				final JsonElement jsonElement = _obj.get("survey");
	
				if (jsonElement instanceof JsonArray) {
					JsonArray surveyJson = (JsonArray) jsonElement;
	
					final int count = surveyJson.size();
					for (int i = 0; i < count; i++) {
						surveyList.add((Survey) context.deserialize(surveyJson.get(i), Survey.class));
					}
	
				} else if (jsonElement instanceof JsonObject) {
					surveyList.add((Survey) context.deserialize((JsonObject)jsonElement, Survey.class));
				}   
			}
			
			survey.setSurvey(surveyList);
		}
		catch(ClassCastException e)
		{
			/**
			 * An empty survey tag is not a JSON object, so the cast fails.
			 */
			LogHelper.info("survey", "survey balise is empty");
		}
		// On the catch path, setSurvey is never reached, so the returned holder keeps its default
		// list value.
		return survey;
	}

}
