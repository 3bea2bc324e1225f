/*
 * Builds a Survey from JSON. The optional id, label and firstquestionid are copied, and each entry
 * under "question" is built by parseQuestion instead of by the context. parseQuestion reads the
 * question's id and label and hands each answer entry to the context as an Answer. At both levels
 * the repeated key may hold one object or an array.
 */
package com.v3d.zalveren.internal.configuration.server.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.v3d.zalveren.internal.configuration.server.model.survey.Answer;
import com.v3d.zalveren.internal.configuration.server.model.survey.Question;
import com.v3d.zalveren.internal.configuration.server.model.survey.Survey;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Survey Deserializer
 */
public class SurveyDeserializer implements JsonDeserializer<Survey> {	
	
	public final Question parseQuestion(JsonObject json, final JsonDeserializationContext context) {
		Question question = new Question();
		// id and label are required: if either key is missing, get returns null and the call
		// throws NullPointerException.
		question.setId(json.get("id").getAsInt());
		question.setLabel(json.get("label").getAsString());
		
		ArrayList<Answer> answers = new ArrayList<Answer>();
		if(json.has("answer")) {			
			JsonElement jsonElement = json.get("answer");
			
			if (jsonElement instanceof JsonArray) {
				JsonArray answerJson = (JsonArray) jsonElement;
				
				final int count = answerJson.size();
				for (int i = 0; i < count; i++) {
					answers.add((Answer) context.deserialize(answerJson.get(i), Answer.class));
				}
			} else if (jsonElement instanceof JsonObject) {
				answers.add((Answer) context.deserialize((JsonObject)jsonElement, Answer.class));
			}
			// setAnswer is called only when the "answer" key exists. A question without that key
			// keeps the Question default, while an answer given as a primitive gives an empty
			// list.
			question.setAnswer(answers);
		}
		return question;
	}

	@Override
	public Survey deserialize(JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {

		Survey survey = new Survey();

		JsonObject _obj = (JsonObject)json;

		//Read id
		if (_obj.has("id")) {
			survey.setId(_obj.get("id").getAsInt());
		}
		
		//Read label
		if (_obj.has("label")) {
			survey.setLabel(_obj.get("label").getAsString());
		}
		
		//Read firstquestionid
		if (_obj.has("firstquestionid")) {
			survey.setFirstquestionid(_obj.get("firstquestionid").getAsInt());
		}

		//Read question 

		ArrayList<Question> questions = new ArrayList<Question>();

		if (_obj.has("question")) {

			final JsonElement jsonElement = _obj.get("question");

			if (jsonElement instanceof JsonArray) {
				JsonArray questionArrayJson = (JsonArray) jsonElement;

				final int count = questionArrayJson.size();
				for (int i = 0; i < count; i++) {
					// Each array element must be a JSON object; any other kind throws
					// ClassCastException on this cast.
					questions.add(parseQuestion((JsonObject)questionArrayJson.get(i), context));
				}

			} else if (jsonElement instanceof JsonObject) {
				questions.add(parseQuestion((JsonObject) jsonElement, context));
			}
		}

		// Unlike the answers, the question list is always set, and it is empty when the key is
		// missing.
		survey.setQuestion(questions);

		return survey;
	}

}
