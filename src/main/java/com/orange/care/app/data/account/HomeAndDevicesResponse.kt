/*
 * Carries only a nullable status from the home-and-devices response JSON.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName

data class HomeAndDevicesResponse(@SerializedName("status") var status: ResponseStatus? = null) : AccountResponse()
