/*
 * Selection modes carried by CalendarInitInfo; constant order defines their parceled ordinals.
 */
package com.evdedex.lpdatepicker

enum class Type {
    RANGE,
    SINGLE
}
