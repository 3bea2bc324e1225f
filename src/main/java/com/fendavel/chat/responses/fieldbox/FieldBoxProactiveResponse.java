/*
 * Proactive response named fieldboxproactive. It writes the parent's fields, then an array of
 * encoded suggestions and the encoded source input.
 */
package com.fendavel.chat.responses.fieldbox;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class FieldBoxProactiveResponse extends AbstractFieldBoxResponse {

	private String[] suggestions;
	private String sourceInput;

	@Override
	public void fillParameters(final JSONObject params) {
		super.fillParameters(params);

		final JSONArray suggestionsArray = new JSONArray();
		// The array is put before it is filled, so the key is always present; with null
		// suggestions it stays empty.
		params.put("suggestions", suggestionsArray);
		if (this.suggestions != null) {
			for (final String anInput : this.suggestions)
				suggestionsArray.add(toEncodedString(anInput));
		}
		params.put("sourceInput", toEncodedString(this.sourceInput));
	}

	@Override
	public String getName() {
		return "fieldboxproactive";
	}

}
