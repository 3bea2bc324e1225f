/*
 * Wraps the news list and a base URL in a response that inherits AbstractError.
 */
package com.orange.care.app.data.reco

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError

import java.io.Serializable

/**
 * contractId has no annotation, so Gson maps it by its field name.
 */
data class SoshNewsResponse(
		var contractId: String? = null,
		@SerializedName("baseUrl")
		var baseUrl: String? = null,
		@SerializedName("news")
		var news: List<SoshNews>? = null
) : AbstractError(), Serializable
