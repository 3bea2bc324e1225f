/*
 * Entry state enum with a single lowercase constant, disabled.
 */
package com.orange.care.equipment.model

enum class EntryStatus {
    disabled
}
