package com.evdedex.infra.model.types

/**
 * The typing state a participant reports in the conversation.
 */
enum class ChatState {
    ACTIVE,
    COMPOSING
}
