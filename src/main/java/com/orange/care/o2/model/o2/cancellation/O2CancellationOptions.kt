package com.orange.care.o2.model.o2.cancellation

import java.io.Serializable

/**
 * Options keyed by string; abstract, so only a concrete subclass can be instantiated or
 * deserialized.
 */
abstract class O2CancellationOptions : HashMap<String, O2CancellationOption>(), Serializable
