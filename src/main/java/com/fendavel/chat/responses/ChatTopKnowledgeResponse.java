/*
 * Holds a tag name and a knowledge-articles string for the response named topKnowledgeResponse.
 * The constructor reads tagName, knowledgeArticles and serverTime from a JSON object when each key
 * is present. fillParameters writes them back after the parent's fields.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONObject;

import com.fendavel.exceptions.NotImplementedException;

public final class ChatTopKnowledgeResponse extends ChatAbstractResponse {

	private String tagName;
	private String knowledgeArticles;

	public ChatTopKnowledgeResponse(final JSONObject params) {
		super(params);
		// A null params object is rejected with NotImplementedException, but only after
		// super(params) has already received it.
		if (params == null) {
			throw new NotImplementedException();
		}
		
		if (params.get("tagName") != null) {
			decode(getString(params, "tagName"));
		}
		
		if (params.get("knowledgeArticles") != null) {
			unescapeJson(getString(params, "knowledgeArticles"));
		}
		
		// serverTime is parsed from its string form, so a JSON number and a numeric string both
		// work; other text makes Long.valueOf throw NumberFormatException.
		if (params.get("serverTime") != null) {
			setServerTime(Long.valueOf(params.get("serverTime").toString()));
		}
	}
	
	@Override
	public void fillParameters(final JSONObject params) {
		super.fillParameters(params);
		
		params.put("serverTime", getServerTime());
		params.put("tagName", toEncodedString(getTagName()));
		params.put("knowledgeArticles", toEncodedString(getKnowledgeArticles()));
	}

	@Override
	public String getName() {
		return "topKnowledgeResponse";
	}

	public void decode(String tagName) {
		this.tagName = tagName;	
	}
	
	public void unescapeJson(String knowledgeArticles) {
		this.knowledgeArticles = knowledgeArticles;
	}

	public String getTagName() {
		return tagName;
	}

	public String getKnowledgeArticles() {
		return knowledgeArticles;
	}

}
