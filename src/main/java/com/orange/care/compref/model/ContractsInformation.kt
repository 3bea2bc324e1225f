/*
 * Carries two nullable contract flags that Gson reads through their annotated JSON names.
 */
package com.orange.care.compref.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Either flag stays null when it is not set, and callers must tell that apart from false.
 */
data class ContractsInformation(

    @SerializedName("availableAdministratorContract")
    val availableAdministratorContract: Boolean? = null,

    @SerializedName("availableProContract")
    val availableProContract: Boolean? = null
) : Serializable
