/*
 * Maps a JSON integer to the ClusterStatus constant at that ordinal position, and returns null for
 * anything it cannot map.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.v3d.zalveren.external.ClusterStatus;

import java.lang.reflect.Type;

/**
 * Parses the ClusterStatus Object.
 */
public class ClusterStatusDeserializer implements JsonDeserializer<ClusterStatus> {

    @Override
    public ClusterStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json instanceof JsonPrimitive) {
            // getAsInt also parses a numeric string such as "2", but it throws on non-numeric text
            // instead of returning null.
            int index = ((JsonPrimitive) json).getAsInt();
            ClusterStatus[] status = ClusterStatus.values();
            // The index is a position in declaration order, so reordering the enum changes what
            // each number means. Out-of-range values such as -1 fall through to null.
            if (index >= 0 && index < status.length) return status[index];
        }
        return null;
    }
}
