/*
 * Lists the profile flags that a start response may carry.
 */
package com.orange.care.app.data.start

enum class ProfileType {
    CARAIBE,
    SOSH,
    SUSPENDED_THEFT,
    SUSPENDED_LOSS
}
