/*
 * Holds a store's address parts and coordinates. Latitude and longitude arrive as the strings lt
 * and ln, whose setters parse them into doubles and use 0.0 for null or unparsable text. Gson
 * fills fields by reflection without calling setters, so the coordinate getters re-assign lt or ln
 * to run that parsing whenever they still read 0.0.
 */
package com.orange.care.rdv.model.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

@SuppressWarnings( "SENSITIVE_DATA_LEAKAGE" )
class StoreLocation() : Serializable
{
	companion object
	{
		val TAG = StoreLocation::class.java.simpleName
	}

	@SerializedName("address")
	var postalAddress: String? = null

	@SerializedName("postalCode")
	var postalCode: String? = null

	@SerializedName("city")
	var city: String? = null

	@SerializedName("country")
	var country: String? = null
	
	@SerializedName("distance")
	var distance: Int? = null
	
	// Location
	var latitude: Double = 0.0
		get() {
			// A coordinate that really is 0.0 is parsed again on every read.
			if(field == 0.0) {
				// re-runs the lt setter to parse the stored text
				lt = lt
			}
			return field
		}

	var longitude : Double = 0.0
		get() {
			if(field == 0.0) {
				// re-runs the ln setter to parse the stored text
				ln = ln
			}
			return field
		}

	@SerializedName("lt")
	var lt: String? = null
		set(value) {
			field = value
			try
			{
				// For example "48.85" gives 48.85, while "abc" throws and falls back to 0.0.
				latitude = lt?.toDouble() ?: 0.0
			}
			catch(nfe: NumberFormatException)
			{
				latitude = 0.0
			}
		}

	@SerializedName("ln")
	var ln: String? = null
		set(value) {
			field = value
			try
			{
				longitude = ln?.toDouble() ?: 0.0
			}
			catch(nfe: NumberFormatException)
			{
				longitude = 0.0
			}
		}


	// With no street, postal code "75001" and city "Paris", the text "\n75001 Paris" trims to
	// "75001 Paris".
	val address: String?
		get() = StringBuilder(postalAddress ?: "")
				.append("\n")
				.append(postalCode)
				.append(" ")
				.append(city)
				.toString().trim()
}
