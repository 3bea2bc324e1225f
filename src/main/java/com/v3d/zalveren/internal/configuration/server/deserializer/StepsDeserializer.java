/*
 * Turns a steps JSON object into a Steps holder. For each entry under "step", it picks the
 * concrete Step subclass named by the entry's "steptype" string and lets the context deserialize
 * the whole entry as that class. deserialize reduces "step" to a sequence of objects,
 * deserializeStep passes each one to selectStep, and selectStep's switch does the type lookup.
 * STEP_TYPES lists the recognised type strings, which buildStepTypeMap maps each to the "step"
 * element name.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.Steps;
import com.v3d.zalveren.internal.configuration.server.model.steps.Coveragetest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Mailtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Mmstest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Mscoretest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Pause;
import com.v3d.zalveren.internal.configuration.server.model.steps.Pingtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.ScoringTest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Smstest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Step;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Videotest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Voicetest;
import com.v3d.zalveren.internal.configuration.server.model.steps.Webtest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class StepsDeserializer implements JsonDeserializer<Steps> {
    /**
     * Each of these thirteen strings has a matching case in selectStep. A type added only here
     * would be mapped by buildStepTypeMap, but selectStep would return null for it.
     */
    public static final String[] STEP_TYPES = new String[]{
          "coveragetest",
          "throughputtest",
          "ftptest",
          "mailtest",
          "mmstest",
          "shooterstep",
          "scoringstep",
          "pingtest",
          "smstest",
          "videotest",
          "voicetest",
          "webtest",
          "pause"
  };

    /**
     * Maps every step type to the "step" element name.
     */
    public static HashMap<String, String> buildStepTypeMap(){
        // A new map is built on every call, so a caller can change its copy without affecting
        // other callers.
        HashMap<String, String> map = new HashMap<>();

        for(String type : STEP_TYPES) {
            map.put(type, "step");
        }

        return map;
    }

    public final Step selectStep(final JsonDeserializationContext context, JsonObject jsonObj) {

        // steptype must be present: without it, get returns null and getAsString throws
        // NullPointerException.
        String type = jsonObj.get("steptype").getAsString();

        Step step=null;

        // Strings are matched exactly and case-sensitively, so "SmsTest" falls to the default
        // branch. The JSON names do not always match the class names: shooterstep builds a
        // Mscoretest and scoringstep builds a ScoringTest.
        switch (type) {
            case "smstest":
                step = context.deserialize(jsonObj, Smstest.class);
                break;
            case "coveragetest":
                step = context.deserialize(jsonObj, Coveragetest.class);
                break;
            case "throughputtest":
                step = context.deserialize(jsonObj, Throughputtest.class);
                break;
            case "voicetest":
                step = context.deserialize(jsonObj, Voicetest.class);
                break;
            case "ftptest":
                step = context.deserialize(jsonObj, Ftptest.class);
                break;
            case "pingtest":
                step = context.deserialize(jsonObj, Pingtest.class);
                break;
            case "mailtest":
                step = context.deserialize(jsonObj, Mailtest.class);
                break;
            case "pause":
                step = context.deserialize(jsonObj, Pause.class);
                break;
            case "shooterstep":
                step = context.deserialize(jsonObj, Mscoretest.class);
                break;
            case "mmstest":
                step = context.deserialize(jsonObj, Mmstest.class);
                break;
            case "webtest":
                step = context.deserialize(jsonObj, Webtest.class);
                break;
            case "videotest":
                step = context.deserialize(jsonObj, Videotest.class);
                break;
            case "scoringstep":
                step = context.deserialize(jsonObj, ScoringTest.class);
                break;
            // An unrecognised type leaves step null, and that null is returned to the caller.
            default:
                break;
        }

        return step;
    }

  /**
   * Deserialization specific based on step type
   */
  @Override
  public Steps deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    Steps steps = new Steps();
    
    ArrayList<Step> allStepsList = new ArrayList<Step>();
    
    JsonObject stepsJsonObj = (JsonObject)json;
    
    // "step" is read without a has() check. A single object becomes a one-element list, a
    // missing or null value gives an empty list, and anything else is treated as an array.
    JsonElement stepJsonElement = stepsJsonObj.get("step");

    if (stepJsonElement instanceof JsonObject) {
      allStepsList.add(deserializeStep(context, (JsonObject) stepJsonElement));
    } else if (stepJsonElement != null && !stepJsonElement.isJsonNull()) {
      // A primitive value here, such as a string, makes this cast throw ClassCastException.
      JsonArray stepJsonArray = (JsonArray)stepJsonElement;
      int stepArrSize = stepJsonArray.size();
      for (int i=0; i<stepArrSize; i++) {
        // Every array element must be a JSON object; a primitive or a nested array throws on this
        // cast.
        JsonObject jsonObj = (JsonObject) stepJsonArray.get(i);
          // An entry with an unknown steptype adds null to the list instead of being skipped, so
          // the list keeps one slot per array element.
          allStepsList.add(deserializeStep(context, jsonObj));
        }
      }
      // Example: {"step": [{"steptype": "pause"}, {"steptype": "pingtest"}]} gives a list holding
      // a Pause and then a Pingtest, in array order.
      steps.setSteps(allStepsList);


    return steps;
  }

  /**
   * Returns exactly what selectStep returns: the built step, or null for an unrecognised steptype.
   */
  public final Step deserializeStep(JsonDeserializationContext context, JsonObject jsonObj) {
    Step step = selectStep(context, jsonObj);
    if(step !=null){
        return step;
    }

      return null;
  }
}
