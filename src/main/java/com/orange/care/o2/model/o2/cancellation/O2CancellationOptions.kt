package com.orange.care.o2.model.o2.cancellation

import java.io.Serializable

/**
 * Options keyed by string.
 */
class O2CancellationOptions : HashMap<String, O2CancellationOption>(), Serializable
