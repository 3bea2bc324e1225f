package com.orange.care.core.common.data.event

import java.io.Serializable

/**
 * Definition of possible network events
 */
class NetworkEvent : Serializable{
}
