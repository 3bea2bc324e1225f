/*
 * The two flag levels, info and warning, that O2FlagInfo.type can take.
 */
package com.orange.care.o2.model.o2.globetrotter

enum class O2FlagInfoType {
    info,
    warning
}
