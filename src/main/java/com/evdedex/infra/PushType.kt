package com.evdedex.infra

/**
 * The push service a device registers with the pusher for new-message notifications.
 */
enum class PushType {
    FCM
}
