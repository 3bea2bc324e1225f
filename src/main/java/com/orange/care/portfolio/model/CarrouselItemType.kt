/*
 * Kinds of carousel entry; Gson matches these constants by their lowercase names.
 */
package com.orange.care.portfolio.model

enum class CarrouselItemType {
    member, contract, add, sharedServices
}
