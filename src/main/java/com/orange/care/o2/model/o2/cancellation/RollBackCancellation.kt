/*
 * Wraps a required, non-null home page in a Serializable rollback model.
 */
package com.orange.care.o2.model.o2.cancellation

import java.io.Serializable

data class RollBackCancellation(val homePage: ProgrammedCancellation.HomePage) : Serializable
