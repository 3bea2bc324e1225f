/*
 * Serializable holder for one nullable new device id.
 */
package com.orange.care.pushnotif.model

import java.io.Serializable

data class NewDeviceIdPayload(var newDeviceId: String?) : Serializable
