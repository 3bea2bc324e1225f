/*
 * Maps a JSON integer to the RoamingMode constant at that ordinal. It falls back to
 * RoamingMode.OFF for non-primitive input or for an index outside the enum.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.v3d.zalveren.external.manager.RoamingMode;

import java.lang.reflect.Type;

/**
 * Parses the RoamingMode Object.
 */
public class RoamingModeDeserializer implements JsonDeserializer<RoamingMode> {

    @Override
    public RoamingMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json instanceof JsonPrimitive) {
            // Numeric strings such as "1" parse too, but non-numeric text throws instead of
            // falling back to OFF.
            int index = ((JsonPrimitive) json).getAsInt();
            RoamingMode[] mode = RoamingMode.values();
            // Positions follow declaration order, so -1, or a value equal to the number of
            // constants, returns OFF below.
            if (index >= 0 && index < mode.length) return mode[index];
        }
        return RoamingMode.OFF;
    }
}
