package com.fendavel.chat.responses;

import a.a.b.a_2;
import a.a.b.d;

import com.fendavel.common.EFieldType;
import com.fendavel.common.guid.SurveyUUID;
import com.fendavel.common.ints.SurveyFieldId;
import com.fendavel.common.utils.DList;
import com.fendavel.utils.CollectionUtils;

import java.io.Serializable;

/**
 * Survey layout: id, texts and a tree of fields that may nest children.
 */
public final class ChatSurveyConfigurationResponse extends ChatAbstractResponse {
	private SurveyUUID surveyId;
	private String name;
	private String title;
	private String text;
	private DList<Field> fields = new DList<Field>();

	public ChatSurveyConfigurationResponse(d map) {
		super(map);
		if (map != null) {
			surveyId = SurveyUUID.fromString(getString(map, "surveyId"));
			name = getString(map, "name");
			title = getString(map, "title");
			text = getString(map, "text");
			// Replaces the initial list so only the fields present in the map remain.
			fields = new DList<Field>();
			a_2 arrayField = (a_2) map.get("fields");
			// an empty field list is not serialized, see fillParameters
			if (arrayField != null) {
				for (Object o : arrayField) {
					fields.add(new Field((d) o));
				}
			}
		}
	}

	private a_2 buildFields(DList<Field> fields) {
		// Returns null for an empty list so fillParameters can omit the key.
		a_2 array = null;
		if (!CollectionUtils.isEmpty(fields)) {
			array = new a_2();
			for (Field field : fields) {
				array.add(field.toMap());
			}
		}
		return array;
	}

	/** {@inheritDoc} */
	@Override
	public void fillParameters(d data) {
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
		a_2 fieldList = buildFields(fields);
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
	 * One survey field; children stay null until the first child is added, so leaf fields
	 * serialize without a children key.
	 */
	public static class Field implements Serializable {
		private SurveyFieldId id;
		private String label;
		private EFieldType type;
		private DList<Field> children;

		public Field(d field) {
			id = SurveyFieldId.fromString(getString(field, "id"));
			label = getString(field, "label");
			// A missing or unknown type makes valueOf throw, rejecting the whole configuration.
			type = EFieldType.valueOf(getString(field, "type"));
			a_2 arrayChildren = (a_2) field.get("children");
			if (arrayChildren != null) {
				for (Object o : arrayChildren) {
					// Recursion follows the nesting depth of the incoming map.
					addChild(new Field((d) o));
				}
			}
		}

		public d toMap() {
			d map = new d();
			map.put("id", toEncodedString(id.toString()));
			map.put("label", toEncodedString(label));
			map.put("type", toEncodedString(type.name()));
			if (children != null) {
				a_2 array = new a_2();
				for (Field field : children) {
					array.add(field.toMap());
				}
				map.put("children", array);
			}
			return map;
		}

		public void addChild(Field children) {
			if (this.children == null) {
				this.children = new DList<Field>();
			}
			this.children.add(children);
		}

		@Override
		public String toString() {
			// Uses the serialized form, so it needs id and type set or it throws.
			return toMap().toString();
		}
	}
}
