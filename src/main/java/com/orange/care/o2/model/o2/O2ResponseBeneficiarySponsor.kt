/*
 * Carries five nullable sponsor identifiers for a beneficiary, bound by Gson to same-named JSON
 * keys; a missing key leaves its field null.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

data class O2ResponseBeneficiarySponsor(@SerializedName("cid") val cid: String? = null,
                                        @SerializedName("msisdn") val msisdn: String? = null,
                                        @SerializedName("ndip") val ndip: String? = null,
                                        @SerializedName("ndrtc") val ndrtc: String? = null,
                                        @SerializedName("aid") val aid: String? = null)
