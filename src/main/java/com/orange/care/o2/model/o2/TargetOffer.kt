package com.orange.care.o2.model.o2

import java.io.Serializable

/**
 * Offer targeted by a related commercial operation. No screen reads its content yet.
 */
class TargetOffer : Serializable
