/*
 * Contract categories whose Gson names equal their nameValue strings, with a lookup from free
 * text.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

enum class ContractCategory(val nameValue: String) {
	@SerializedName("OPEN") OPEN("OPEN"),
	@SerializedName("OPEN_ML") OPENML("OPEN_ML"),
	@SerializedName("OTHER") OTHER("OTHER");

	companion object {
		@JvmStatic
		fun fromString(text: String?): ContractCategory? {
			text?.let {
				// Matching ignores case, so "open_ml" gives OPENML; null or unmatched text returns
				// null.
				values().forEach { enum ->
					if (it.equals(enum.nameValue, true)) {
						return enum
					}
				}
			}
			return null
		}
	}
}
