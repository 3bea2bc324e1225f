package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptesturl;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Manage specifically the Ftptesturl element
 */
public class FtptestDeserializer implements JsonDeserializer<Ftptest> {
  @Override
  public Ftptest deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    Ftptest ftpTest = new Ftptest();
    
    ArrayList<Ftptesturl> list = new ArrayList<Ftptesturl>();
    JsonObject _obj = (JsonObject)json;
    // Unlike the optional fields, "ftptesturl" is read without a has() check and may be null.
    JsonElement in = _obj.get("ftptesturl");
    
    boolean userActivity = false;
    if (_obj.has("useractivity")) {
      userActivity = _obj.get("useractivity").getAsBoolean();
    }
    
    // A single object becomes a one-element list and an array is read element by element.
    // Anything else, including an absent key (null) or a primitive, yields an empty list.
    if (in instanceof JsonObject) {
      list.add((Ftptesturl) context.deserialize(in, Ftptesturl.class));
    } else if (in instanceof JsonArray) {
      JsonArray arrayin = (JsonArray)in;
      int nb = arrayin.size();
      for (int i=0; i<nb; i++) {
        JsonElement j = arrayin.get(i);
        list.add((Ftptesturl)context.deserialize(j, Ftptesturl.class));
      }
    }
    ftpTest.setFtptesturl(list);
    // "useractivity" defaults to false when absent.
    ftpTest.setUseractivity(userActivity);
    
    return ftpTest;
  }

}
