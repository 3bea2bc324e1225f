/*
 * Serializable holder for one optional cancellation message label.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

data class CancellationInfoMessage(var label : String? = null): Serializable
