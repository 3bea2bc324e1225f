/*
 * Collects the mscoreserver entry of a JSON object into an MscoreServers holder, accepting either
 * one server object or an array of them. Each server is parsed by the Gson context as
 * MscoreServer, and the list keeps the array order.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.steps.MscoreServer;
import com.v3d.zalveren.internal.configuration.server.model.steps.MscoreServers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the Mscore Object.
 */
public class MscoreServersDeserializer implements JsonDeserializer<MscoreServers> {

    @Override
    public MscoreServers deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        MscoreServers mscoreServers = new MscoreServers();
        ArrayList<MscoreServer> mscoreServerList = new ArrayList<MscoreServer>();

        // A non-object input throws ClassCastException here.
        JsonObject json_obj = (JsonObject) json;
        // Despite its name this may hold an object, an array, JSON null or nothing. Only the first
        // two add servers; the others leave the list empty.
        JsonElement mScoreServerArray = json_obj.get("mscoreserver");

        //We have the case when we have just one mscore:
        if (mScoreServerArray instanceof JsonObject) {
            mscoreServerList.add(((MscoreServer) context.deserialize(mScoreServerArray, MscoreServer.class)));
        }
        //When we have an array we add each mscore.
        else if (mScoreServerArray instanceof JsonArray) {
            // The array case is cast to an array.
            JsonArray jArray = (JsonArray) mScoreServerArray;
            for (int i = 0; i < jArray.size(); i++) {
                // Elements are passed on without a shape check, so the context decides how a
                // non-object element is handled. Example: two elements give a two-server list in
                // array order.
                mscoreServerList.add(((MscoreServer) context.deserialize(jArray.get(i), MscoreServer.class)));
            }
        }

        // The list is set even when empty, so the setter never receives null here.
        mscoreServers.setServers(mscoreServerList);
        return mscoreServers;
    }
}
