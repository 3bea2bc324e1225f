/*
 * Three enforcement modes; the two enforced ones differ by cookie use.
 */
package com.orange.authentication.lowLevelApi.api

enum class LowLevelEnforcementType {
    none,
    enforcednocookie,
    enforcedwithcookie
}
