/*
 * Holds one news entry that Gson fills from the annotated JSON keys.
 */
package com.orange.care.app.data.reco

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only commentCount lacks a default and is non-null; every other field starts as null.
 */
data class SoshNews(
		@SerializedName("title")
		var title: String? = null,
		@SerializedName("author")
		var author: String? = null,
		@SerializedName("date")
		var date: String? = null,
		@SerializedName("content")
		var content: String? = null,
		@SerializedName("url")
		var url: String? = null,
		@SerializedName("commentCount")
		var commentCount: Int
) : Serializable
