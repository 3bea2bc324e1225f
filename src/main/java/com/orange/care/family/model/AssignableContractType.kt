/*
 * Lists four contract kinds; without SerializedName, Gson matches them by their exact constant
 * names.
 */
package com.orange.care.family.model

enum class AssignableContractType {
    ORANGE_SOSH, UNKNOWN, OTHER, NONE
}
