/*
 * Turns StatData objects into JSON through Gson, with a custom Date adapter so every Date field is
 * written as day, time with milliseconds after a comma, and a zone offset that contains a colon.
 * The adapter reformats SimpleDateFormat's offset in both directions. Its two methods lock the
 * adapter, so its shared format object is used by one thread at a time.
 */
package com.orange.care.app.business.stat.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.orange.care.stat.model.StatData;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Serializer for Stat Data POJO. It uses Gson serialize mechanism
 * NOT FOR GENERIC USE
 */
public class StatDataSerializer {

    public static class KenobiDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss,SSSZ", Locale.US) {

            //FORMAT to Kenobi format for TZ => ±03:00 instead of ±0300
            @Override
            public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
                StringBuffer before = super.format(date, toAppendTo, pos);
                // Pattern letter Z yields an offset such as "+0300", so inserting a colon two
                // characters from the end turns "...,345+0300" into "...,345+03:00"; this assumes
                // the formatted date ends the buffer.
                return before.insert(before.length() - 2, ":");
            }

            //PARSE from Kenobi format for TZ => ±03:00 instead of ±0300
            @Override
            public Date parse(String source, ParsePosition pos) {
                String mod = source;
                //Prevent error if no TZ info
                if (source.length() > 3) {
                    // Drops the colon three characters from the end, so "...+03:00" becomes
                    // "...+0300", which Z can parse; strings of three characters or fewer are
                    // passed on unchanged.
                    mod = source.substring(0, source.length() - 3) + source.substring(source.length() - 2);
                }
                return super.parse(mod, pos);
            }

        };

        @Override
        public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(dateFormat.format(date));
        }

        @Override
        public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            try {
                return dateFormat.parse(jsonElement.getAsString());
            } catch (ParseException e) {
                // Parse failures are wrapped so Gson reports them as JSON errors.
                throw new JsonParseException(e);
            }
        }
    }

    /**
     * Registering the adapter for Date.class makes Gson use the Kenobi format for every Date field
     * it meets while serializing.
     */
    public Gson gson = new GsonBuilder()
        .registerTypeAdapter(Date.class, new KenobiDateAdapter())
        .create();

    public String serialize(StatData data) {
        return gson.toJson(data);
    }
}
