/*
 * Builds the fieldboxtalk response. Each match becomes a JSON object of encoded fields, and the
 * matches become an array under the key matchs. Reword options and the two flags are added after
 * the parent's fields.
 */
package com.fendavel.chat.responses.fieldbox;

import org.json.simple.JSONObject;

import com.fendavel.common.utils.DList;

public class FieldBoxTalkResponse extends AbstractFieldBoxResponse {

	private DList<FieldBoxTalkResponseMatch> matches;

	private JSONObject rewordOptions;

	private boolean fullList;

	private boolean noUpdate;

	/**
	 * A null match gives an empty JSON object instead of being skipped, so every array slot still
	 * lines up with its list entry.
	 */
	private JSONObject buildMatch(final FieldBoxTalkResponseMatch match) {
		final JSONObject outMatch = new JSONObject();
		if (match != null) {
			outMatch.put("tag", toEncodedString(match.getTag()));

			// pathTag is the only field left out when null; every other field is put whatever its
			// value.
			if (match.getPathTag() != null)
				outMatch.put("pathTag", toEncodedString(match.getPathTag().toString()));

			outMatch.put("reword", toEncodedString(match.getReword()));
			outMatch.put("sideBar", toEncodedString(match.getSideBar()));
			outMatch.put("sideBarTitle", toEncodedString(match.getSideBarTitle()));
			// feedback is a boolean and goes in unencoded.
			outMatch.put("feedback", match.getFeedback());
			outMatch.put("answer", toEncodedString(match.getAnswer()));
			outMatch.put("redirectUrl", toEncodedString(match.getRedirectUrl()));
		}
		return outMatch;
	}

	/**
	 * Array size comes from size(); the loop fills one slot per iterated match.
	 */
	private JSONObject[] buildMatches(final DList<FieldBoxTalkResponseMatch> matches) {
		final JSONObject[] outMatches = new JSONObject[matches.size()];
		int i = 0;

		// i tracks the next slot; with three matches, slots 0, 1 and 2 are filled in iteration
		// order.
		for (final FieldBoxTalkResponseMatch aMatch : matches) {
			outMatches[i] = buildMatch(aMatch);
			i++;
		}
		return outMatches;
	}

	@Override
	public void fillParameters(final JSONObject params) {
		super.fillParameters(params);

		params.put("rewordOptions", this.rewordOptions);
		// matches must be non-null because buildMatches calls size() on it; an empty list gives an
		// empty array.
		params.put("matchs", buildMatches(this.matches));
		params.put("fullList", this.fullList);
		params.put("noUpdate", this.noUpdate);
	}

	@Override
	public String getName() {
		return "fieldboxtalk";
	}

}
