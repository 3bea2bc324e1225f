/*
 * Compile-time string constants for two evolution action status values.
 */
package com.orange.care.o2.model.o2

object EvolutionActionStatus {
    const val TO_ROLLBACK = "toRollback"
    const val TO_REFUSE = "toRefuse"
}
