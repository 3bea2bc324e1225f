/*
 * Names the three offer kinds: Mobile, Internet and Convergent.
 */
package com.orange.care.o2.model.o2.globetrotter

enum class O2OfferType {
    Mobile,
    Internet,
    Convergent
}
