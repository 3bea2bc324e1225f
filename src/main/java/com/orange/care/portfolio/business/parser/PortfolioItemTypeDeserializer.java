/*
 * Lets Gson read a JSON value into a PortfolioItemType by taking it as a string and handing it to
 * PortfolioItemType.fromString. It takes effect only once registered as the deserializer for that
 * type.
 */
package com.orange.care.portfolio.business.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.orange.care.portfolio.model.PortfolioItemType;

import java.lang.reflect.Type;

public class PortfolioItemTypeDeserializer implements JsonDeserializer<PortfolioItemType> {

   @Override
   public PortfolioItemType deserialize(JsonElement json, Type typeOfT,
         JsonDeserializationContext context) throws JsonParseException {

      // A JSON number or boolean is turned into its text form first, and whatever fromString
      // returns for that text is passed back unchanged.
      return PortfolioItemType.fromString(json.getAsString());
   }

}
