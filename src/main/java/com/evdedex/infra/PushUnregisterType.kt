/*
 * Lists three push unregistration scopes, each paired with a private integer index.
 */
package com.evdedex.infra

enum class PushUnregisterType(private val index: Int) {
    NONE(0), ALL(1), AGENT(2)
}
