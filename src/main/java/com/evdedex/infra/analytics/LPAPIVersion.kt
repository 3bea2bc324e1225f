package com.evdedex.infra.analytics

/**
 * The version of the public API a reported call came through; value goes out as the
 * api_version parameter of the lifecycle events.
 */
class LPAPIVersion(val value: String)
