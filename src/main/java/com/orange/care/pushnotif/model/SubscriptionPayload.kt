/*
 * Serializable pair of a nullable device id and a nullable frequent-user flag.
 */
package com.orange.care.pushnotif.model

import java.io.Serializable

data class SubscriptionPayload(var deviceId: String?, var frequentUser: Boolean? ) : Serializable
