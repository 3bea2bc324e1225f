/*
 * Holds a primary label and an action label, both nullable and mapped by Gson.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Header(@SerializedName("primaryLabel") var primaryLabel: String? = null,
                  @SerializedName("actionLabel") var actionLabel: String? = null) : Serializable
