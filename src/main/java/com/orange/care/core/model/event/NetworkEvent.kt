/*
 * Declares an empty serializable event type that carries no data.
 */
package com.orange.care.core.model.event

import java.io.Serializable

class NetworkEvent: Serializable
