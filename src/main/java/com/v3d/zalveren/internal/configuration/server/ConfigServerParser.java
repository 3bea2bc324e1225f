/*
 * Turns a server configuration stream into a ServerConfiguration: parseConfiguration reads the
 * stream into a JSONObject, normalizes its response.configuration object with
 * wrapSurveyTestsAsArrays and then removeNonObjectSections, renders it back to text, passes that
 * text through the HtmlStripper held in htmlStripper, and binds the result with a Gson instance
 * carrying a custom deserializer for many model types. Both normalizing methods are public and
 * usable alone; each expects a response object holding a configuration object and edits the
 * JSONObject it is given before returning that same object.
 */
package com.v3d.zalveren.internal.configuration.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.server.deserializer.ApplicationParamsDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.ApplicationStatisticsParametersDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.ApplicationStatisticsServicesDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.OcmChainedTestDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.SsmChainedTestDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.ClusterStatusDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.CustomsDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.EldaTixDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.EldaTixTriggerDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.EventQuestionnairesDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.OcmFieldTestDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.MscoreServersDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.RoamingModeDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.SchedulingDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.SlmDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.FtptestDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.ThroughputtestDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.StepsDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.SurveyDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.SurveysDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.TimeBasedMonitoringDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.TransitionDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.TransitionsDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.RuleDeserializer;
import com.v3d.zalveren.internal.configuration.server.deserializer.RulesDeserializer;
import com.v3d.zalveren.internal.configuration.server.model.OcmChainedTest;
import com.v3d.zalveren.internal.configuration.server.model.OcmFieldTest;
import com.v3d.zalveren.internal.configuration.server.model.Scheduling;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.SsmChainedTest;
import com.v3d.zalveren.internal.configuration.server.model.Steps;
import com.v3d.zalveren.internal.configuration.server.model.Transition;
import com.v3d.zalveren.internal.configuration.server.model.Transitions;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTix;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EldaTixTrigger;
import com.v3d.zalveren.internal.configuration.server.model.event.questionnaire.EventQuestionnaires;
import com.v3d.zalveren.internal.configuration.server.model.slm.Slm;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;
import com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage.ApplicationParams;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Rules;
import com.v3d.zalveren.internal.configuration.server.model.steps.Ftptest;
import com.v3d.zalveren.internal.configuration.server.model.steps.MscoreServers;
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.zalveren.internal.configuration.server.model.survey.Survey;
import com.v3d.zalveren.internal.configuration.server.model.survey.Surveys;
import com.v3d.zalveren.internal.configuration.server.model.tbm.TimeBasedMonitoring;
import com.v3d.zalveren.internal.configuration.server.model.ticket.Customs;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import json.JsonStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config7.HtmlStripper;

public class ConfigServerParser {
    /**
     * Used by every parseConfiguration call on this instance; because it is public and not final,
     * replacing it changes how later parses are stripped.
     */
    public HtmlStripper htmlStripper;

    /**
     * Lets a caller supply the stripper to use; the reference is stored as given.
     */
    public ConfigServerParser(HtmlStripper htmlStripper) {
        this.htmlStripper = htmlStripper;
    }

    /**
     * Gives each parser built this way its own newly created HtmlStripper.
     */
    public ConfigServerParser() {
        this(new HtmlStripper());
    }

    /**
     * Failures while reading, editing or binding surface as exceptions from this method.
     */
    public ServerConfiguration parseConfiguration(InputStream configurationXMLInputStream) throws Exception {

        GsonBuilder gsonBuilder = new GsonBuilder();

        // The reader receives the map from StepsDeserializer.buildStepTypeMap() together with the
        // stream; the JSONObject it returns is what both normalizing steps then edit.
        JSONObject jsonObject = JsonStreamReader.read(configurationXMLInputStream, StepsDeserializer.buildStepTypeMap());

        // Wrap single "surveytest" objects as arrays, then drop configuration sections that are not objects.
        jsonObject = wrapSurveyTestsAsArrays(jsonObject);
        // The wrapping step only descends into configuration entries that are objects, and this
        // step only removes entries that are not, so the two edits touch different entries.
        jsonObject = removeNonObjectSections(jsonObject);


        // Each registration makes Gson call the given deserializer whenever it meets that type
        // anywhere in the ServerConfiguration tree instead of filling fields by reflection; types
        // not registered here are bound by Gson's default field matching.
        gsonBuilder.registerTypeAdapter(Surveys.class, new SurveysDeserializer());
        gsonBuilder.registerTypeAdapter(Survey.class, new SurveyDeserializer());
        gsonBuilder.registerTypeAdapter(Rule.class, new RuleDeserializer());
        gsonBuilder.registerTypeAdapter(Rules.class, new RulesDeserializer());
        gsonBuilder.registerTypeAdapter(EventQuestionnaires.class, new EventQuestionnairesDeserializer());
        gsonBuilder.registerTypeAdapter(EldaTix.class, new EldaTixDeserializer());
        gsonBuilder.registerTypeAdapter(EldaTixTrigger.class, new EldaTixTriggerDeserializer());
        gsonBuilder.registerTypeAdapter(ApplicationParams.class, new ApplicationParamsDeserializer());
        gsonBuilder.registerTypeAdapter(Scheduling.class, new SchedulingDeserializer());
        gsonBuilder.registerTypeAdapter(TimeBasedMonitoring.class, new TimeBasedMonitoringDeserializer());
        gsonBuilder.registerTypeAdapter(Transitions.class, new TransitionsDeserializer());
        gsonBuilder.registerTypeAdapter(Transition.class, new TransitionDeserializer());
        gsonBuilder.registerTypeAdapter(OcmChainedTest.class, new OcmChainedTestDeserializer());
        gsonBuilder.registerTypeAdapter(SsmChainedTest.class, new SsmChainedTestDeserializer());
        gsonBuilder.registerTypeAdapter(OcmFieldTest.class, new OcmFieldTestDeserializer());
        gsonBuilder.registerTypeAdapter(ApplicationStatisticsParameters.class, new ApplicationStatisticsParametersDeserializer());
        gsonBuilder.registerTypeAdapter(Steps.class, new StepsDeserializer());
        gsonBuilder.registerTypeAdapter(Slm.class, new SlmDeserializer());
        gsonBuilder.registerTypeAdapter(ApplicationStatisticsServices.class, new ApplicationStatisticsServicesDeserializer());
        gsonBuilder.registerTypeAdapter(Throughputtest.class, new ThroughputtestDeserializer());
        gsonBuilder.registerTypeAdapter(Ftptest.class, new FtptestDeserializer());
        gsonBuilder.registerTypeAdapter(MscoreServers.class, new MscoreServersDeserializer());
        gsonBuilder.registerTypeAdapter(ClusterStatus.class, new ClusterStatusDeserializer());
        gsonBuilder.registerTypeAdapter(RoamingMode.class, new RoamingModeDeserializer());
        gsonBuilder.registerTypeAdapter(Customs.class, new CustomsDeserializer());

        // The Gson instance is created only after every adapter is registered; registrations made
        // on the builder later would not reach it.
        Gson gson = gsonBuilder.create();

        // The whole normalized document is rendered to one string and passed through the stripper
        // before binding, so the deserializers only see the stripper's output, never the raw text.
        String stripHtml = this.htmlStripper.stripHtml(jsonObject.toString());
        // Gson leaves any ServerConfiguration field without a matching key unset.
        return gson.fromJson(stripHtml, ServerConfiguration.class);
    }

    /**
     * Example: under configuration, an entry {"slm":{"surveytest":{...}}} ends with surveytest as
     * the one-element array [{...}], while a surveytest already stored as an array, or an entry
     * without slm, is left unchanged. Throws JSONException if response or configuration is missing
     * or not an object, or if an entry's slm value is not an object.
     */
    public final JSONObject wrapSurveyTestsAsArrays(JSONObject jsonObject) throws JSONException {
        // Mutates in place.
        JSONObject configuration = jsonObject.getJSONObject("response").getJSONObject("configuration");
        // Only nested slm objects change during the loop, never configuration's own keys, so this
        // key iterator is not disturbed.
        Iterator<String> it = configuration.keys();
        while(it.hasNext()) {
            String currentKey = it.next();
            // Strings, arrays and other non-object entries are skipped here;
            // removeNonObjectSections handles the listed names among them.
            if (configuration.get(currentKey) instanceof JSONObject) {
                if (configuration.getJSONObject(currentKey).has("slm")) {
                    JSONObject currentSlm = configuration.getJSONObject(currentKey).getJSONObject("slm");
                    if (currentSlm.has("surveytest")) {
                        Object surveytest = currentSlm.get("surveytest");
                        // The instanceof test also rules out null; arrays and plain values stay as
                        // they are.
                        if (surveytest != null && surveytest instanceof JSONObject) {
                            JSONArray remappedSurveytest = new JSONArray();
                            remappedSurveytest.put(surveytest);
                            // put replaces the single object stored under the same key, so
                            // afterwards only the array form remains.
                            currentSlm.put("surveytest", remappedSurveytest);
                        }
                    }
                }

            }
        }
        return jsonObject;
    }

    /**
     * Each listed section name present in configuration is kept only when its value is a
     * JSONObject; for example "gps":"" or "gps":[] is removed while "gps":{...} stays. Names not
     * in the list are left alone whatever their type. Throws JSONException when response or
     * configuration is missing or not an object.
     */
    public final JSONObject removeNonObjectSections(JSONObject jsonObject) throws JSONException {
        // Mutates in place.
        JSONObject configuration = jsonObject.getJSONObject("response").getJSONObject("configuration");
        // The list is rebuilt on each call as an anonymous ArrayList subclass; adding a name here
        // makes that section removable whenever its value is not an object.
        final ArrayList<String> prohibitedSingletons = new ArrayList<String>() {{
            add("license");
            add("comlink");
            add("spooler");
            add("boot");
            add("spoolerlimit");
            add("gps");
            add("batteryprotection");
            add("smsenrichment");
            add("scheduling");
            add("transitions");
            add("datacollect");
            add("voice");
            add("throughput");
            add("data");
            add("ftp");
            add("web");
            add("sms");
            add("mms");
            add("isho");
            add("coverage");
            add("netstat");
            add("application");
            add("video");
            add("timebasedmonitoring");
            add("event_questionnaires");
            add("ticket");
            add("application_statistics");
            add("scenarios");
            add("chainedtests");
            add("mscore");
            add("surveys");
        }};

        // Looping over this fixed list instead of configuration's keys lets entries be removed
        // without an iterator running over the object being changed.
        for(String singleton: prohibitedSingletons) {
            if (configuration.has(singleton)) {
                if(configuration.get(singleton) instanceof JSONObject) {
                    continue;
                } else {
                    configuration.remove(singleton);
                }
            }
        }
        return jsonObject;
    }
}
