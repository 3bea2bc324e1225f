/*
 * Holds a customer's spending-limit figures read from JSON by Gson, with each property bound to
 * the JSON key of the same name, and is Serializable so an instance can be passed whole.
 */
package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so JSON missing a key gives 0, 0f or null there, while an
 * explicit JSON null still yields null; only spendingLimit is var and can change after parsing.
 */
data class AsterCustomerSpendingLimit(@SerializedName("spentAmount")
                                      val spentAmount: Float? = 0f,

                                      @SerializedName("spendingLimit")
                                      var spendingLimit: Int? = 0,

                                      @SerializedName("minLimit")
                                      val minLimit: Int? = 0,

                                      @SerializedName("maxLimit")
                                      val maxLimit: Int? = 0,

                                      @SerializedName("lastChangeRequestDate")
                                      val lastChangeRequestDate: String? = null,

                                      @SerializedName("lastChangeDate")
                                      val lastChangeDate: String? = null) : Serializable
