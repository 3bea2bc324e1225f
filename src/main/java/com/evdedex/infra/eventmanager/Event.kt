package com.evdedex.infra.eventmanager

/**
 * Kinds of events reported to the event manager; eventName is the name sent.
 */
enum class Event(val eventName: String) {
    CONVERSATION("conversation"),
    DELIVERY("delivery"),
    READ("read");
}
