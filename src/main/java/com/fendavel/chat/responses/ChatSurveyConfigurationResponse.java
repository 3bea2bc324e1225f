/*
 * Describes a survey form: an id, name, title, text and a tree of fields. The constructor builds
 * each Field from the fields array, and each Field builds its own children recursively.
 * fillParameters writes the set values back through Field.toMap, which recurses the same way. A
 * null source leaves every value null except the empty field list.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.fendavel.common.EFieldType;
import com.fendavel.common.guid.SurveyUUID;
import com.fendavel.common.ints.SurveyFieldId;
import com.fendavel.common.utils.DList;
import com.fendavel.utils.CollectionUtils;

import java.io.Serializable;

public final class ChatSurveyConfigurationResponse extends ChatAbstractResponse {
	private SurveyUUID surveyId;
	private String name;
	private String title;
	private String text;
	/**
	 * Initialized empty so buildFields sees an empty list when the source is null. The constructor
	 * replaces it when a source is given.
	 */
	private DList<Field> fields = new DList<Field>();

	public ChatSurveyConfigurationResponse(JSONObject map) {
		super(map);
		if (map != null) {
			surveyId = SurveyUUID.fromString(getString(map, "surveyId"));
			name = getString(map, "name");
			title = getString(map, "title");
			text = getString(map, "text");
			fields = new DList<Field>();
			JSONArray arrayField = (JSONArray) map.get("fields");
			// an empty field list is not serialized, see fillParameters
			if (arrayField != null) {
				for (Object o : arrayField) {
					fields.add(new Field((JSONObject) o));
				}
			}
		}
	}

	private JSONArray buildFields(DList<Field> fields) {
		// Returns null rather than an empty array when there are no fields, so fillParameters
		// leaves out the fields key. The constructor reads a missing key as no fields.
		JSONArray array = null;
		if (!CollectionUtils.isEmpty(fields)) {
			array = new JSONArray();
			for (Field field : fields) {
				array.add(field.toMap());
			}
		}
		return array;
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(JSONObject data) {
		super.fillParameters(data);
		if (surveyId != null) {
			data.put("surveyId", toEncodedString(surveyId));
		}
		if (name != null) {
			data.put("name", toEncodedString(name));
		}
		if (title != null) {
			data.put("title", toEncodedString(title));
		}
		if (text != null) {
			data.put("text", toEncodedString(text));
		}
		JSONArray fieldList = buildFields(fields);
		if (fieldList != null) {
			data.put("fields", fieldList);
		}
	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return "surveyConfigurationResponse";
	}

	/**
	 * One form field with an id, label, type and optional nested children. It reuses the static
	 * getString and toEncodedString helpers inherited by the outer class.
	 */
	public static class Field implements Serializable {
		private SurveyFieldId id;
		private String label;
		private EFieldType type;
		private DList<Field> children;

		public Field(JSONObject field) {
			id = SurveyFieldId.fromString(getString(field, "id"));
			label = getString(field, "label");
			// type must name an EFieldType constant, or valueOf throws.
			type = EFieldType.valueOf(getString(field, "type"));
			JSONArray arrayChildren = (JSONArray) field.get("children");
			// An empty or missing children array leaves children null, so toMap leaves out the key
			// instead of writing an empty array.
			if (arrayChildren != null) {
				for (Object o : arrayChildren) {
					addChild(new Field((JSONObject) o));
				}
			}
		}

		public JSONObject toMap() {
			JSONObject map = new JSONObject();
			map.put("id", toEncodedString(id.toString()));
			map.put("label", toEncodedString(label));
			map.put("type", toEncodedString(type.name()));
			if (children != null) {
				JSONArray array = new JSONArray();
				for (Field field : children) {
					array.add(field.toMap());
				}
				map.put("children", array);
			}
			return map;
		}

		/**
		 * Creates the child list on the first call and keeps children in call order.
		 */
		public void addChild(Field children) {
			if (this.children == null) {
				this.children = new DList<Field>();
			}
			this.children.add(children);
		}

		@Override
		public String toString() {
			return toMap().toString();
		}
	}
}
