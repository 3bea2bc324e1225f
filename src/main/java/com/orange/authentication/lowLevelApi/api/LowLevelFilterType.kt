/*
 * Filter kinds; constants are lowercase, so name() returns lowercase text.
 */
package com.orange.authentication.lowLevelApi.api

enum class LowLevelFilterType {
    mobile,internet,merged,nsru, business,none
}
