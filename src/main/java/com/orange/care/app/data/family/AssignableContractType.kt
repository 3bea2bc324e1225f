/*
 * Enumerates the four type values an assignable contract can carry.
 */
package com.orange.care.app.data.family

enum class AssignableContractType {
    ORANGE_SOSH,
    UNKNOWN,
    OTHER,
    NONE
}
