/*
 * Builds a Throughputtest from JSON. It turns "throughputtesturl" into a list of Throughputtesturl
 * objects built through the context and reads the useractivity flag, which is false when absent.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtesturl;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Manage specifically the Throughputtesturl element
 */
public class ThroughputtestDeserializer implements JsonDeserializer<Throughputtest> {
  @Override
  public Throughputtest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    Throughputtest throughputTest = new Throughputtest();
    
    ArrayList<Throughputtesturl> list = new ArrayList<Throughputtesturl>();
    JsonObject _obj = (JsonObject)json;
    JsonElement in = _obj.get("throughputtesturl");
    
    boolean userActivity = false;
    if (_obj.has("useractivity")) {
      // useractivity is set on every result, not only when the key is present, so an absent key
      // writes false.
      userActivity = _obj.get("useractivity").getAsBoolean();
    }
    
    // A single object becomes a one-element list. A missing key or null value gives an empty
    // list; any other value is cast to an array, so a primitive throws.
    if (in instanceof JsonObject) {
      list.add((Throughputtesturl) context.deserialize(in, Throughputtesturl.class));
    } else if (in != null && !in.isJsonNull()) {
      // Example: a value of [{...}, {...}] gives a two-element list in array order, and [] gives
      // an empty list.
      JsonArray arrayin = (JsonArray)in;
      int nb = arrayin.size();
      for (int i=0; i<nb; i++) {
        JsonElement j = arrayin.get(i);
        list.add((Throughputtesturl)context.deserialize(j, Throughputtesturl.class));
      }
    }
    // The list is always set, even when empty, so a step built here never carries a null url list.
    throughputTest.setThroughputtesturl(list);
    throughputTest.setUseractivity(userActivity);
    
    return throughputTest;
  }

}
