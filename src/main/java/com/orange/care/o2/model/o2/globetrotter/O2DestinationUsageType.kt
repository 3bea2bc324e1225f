/*
 * Names the four usage kinds: call, sms, mms and data.
 */
package com.orange.care.o2.model.o2.globetrotter

enum class O2DestinationUsageType {
    call,
    sms,
    mms,
    data
}
