/*
 * Builds a TimeBasedMonitoring from JSON. The only content it sets is a list of Service objects
 * from the "service" key, which may hold one object or an array, with each element built by the
 * context.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.tbm.Service;
import com.v3d.zalveren.internal.configuration.server.model.tbm.TimeBasedMonitoring;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Time based monitoring deserializer
 */
public class TimeBasedMonitoringDeserializer implements JsonDeserializer<TimeBasedMonitoring>{

	@Override
	public TimeBasedMonitoring deserialize(JsonElement element,	Type typeOfT,	JsonDeserializationContext context) throws JsonParseException {

		TimeBasedMonitoring timeBasedMonitoring = new TimeBasedMonitoring();

		// The element must be a JSON object, or this cast throws ClassCastException.
		JsonObject jsonObject = (JsonObject) element;

		//Read services

		ArrayList<Service> serviceList = new ArrayList<Service>();	
		// When the key is absent or holds a primitive, serviceList stays empty and is still set on
		// the result.
		if(jsonObject.has("service")) 	{
			JsonElement jsonElement = jsonObject.get("service");

			if (jsonElement instanceof JsonArray) {
				JsonArray servicesJson = (JsonArray) jsonElement;

				final int count = servicesJson.size();
				for (int i = 0; i < count; i++) {
					serviceList.add((Service) context.deserialize(servicesJson.get(i), Service.class));
				}

			} else if (jsonElement instanceof JsonObject) {
				// The cast to JsonObject matches the instanceof check just above and does not
				// change what the context receives.
				serviceList.add((Service) context.deserialize((JsonObject)jsonElement, Service.class));
			}   
		}

		//Put info
		timeBasedMonitoring.setService(serviceList);
		return timeBasedMonitoring;
	}

}
