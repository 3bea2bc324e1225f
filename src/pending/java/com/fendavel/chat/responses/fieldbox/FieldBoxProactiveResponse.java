package com.fendavel.chat.responses.fieldbox;

import a.a.b.a_2;
import a.a.b.d;

public class FieldBoxProactiveResponse extends AbstractFieldBoxResponse {

	private String[] suggestions;
	private String sourceInput;

	@Override
	public void fillParameters(final d params) {
		super.fillParameters(params);

		final a_2 suggestionsArray = new a_2();
		// The array is always put, so a null suggestion list is sent as an empty array.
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
