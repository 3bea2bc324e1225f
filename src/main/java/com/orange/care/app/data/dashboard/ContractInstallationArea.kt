/*
 * Holds a contract's geographical area and city, both empty strings by default.
 */
package com.orange.care.app.data.dashboard

import java.io.Serializable

data class ContractInstallationArea(var geographicalArea : String = "",
                                    var city: String = "") : Serializable
