/*
 * Turns a scheduling JSON object into a Scheduling. It reads the optional enabled flag and turns
 * "period", whether one object or an array, into a list of Period objects built through the
 * context.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.Period;
import com.v3d.zalveren.internal.configuration.server.model.Scheduling;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Custom deserialize to handle single/multiple period
 */
public class SchedulingDeserializer implements JsonDeserializer<Scheduling> {

	@Override
	public Scheduling deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

		Scheduling scheduling = new Scheduling();

		JsonObject _obj = (JsonObject) json;

		// Without the key, setEnabled is not called, so the flag keeps whatever default Scheduling
		// has.
		if (_obj.has("enabled")) {
			scheduling.setEnabled(_obj.get("enabled").getAsBoolean());
		}

		ArrayList<Period> periods = new ArrayList<Period>();
		if (_obj.has("period")) {    
			JsonElement jsonElement = _obj.get("period");

			if (jsonElement instanceof JsonObject) {
				periods.add((Period) context.deserialize(jsonElement, Period.class));
			} else if (jsonElement instanceof JsonArray) {
				JsonArray periodJson = (JsonArray) jsonElement;
				for (int i=0; i<periodJson.size(); i++) {
					periods.add((Period) context.deserialize(periodJson.get(i), Period.class));
				}
			}
		}      

		// The period list is set even when empty, so an absent "period", or one that is neither an
		// object nor an array, gives an empty list, not null.
		scheduling.setPeriod(periods);

		return scheduling;
	}

}
