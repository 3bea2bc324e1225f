/*
 * Kinds of requests sent over the messaging socket.
 */
package com.evdedex.messaging;

public enum SocketTaskType {
    GET_CLOCK,
    QUERY_MESSAGES,
    SUBSCRIBE,
    UN_SUBSCRIBE,
    GET_USER,
    UPDATE_CONVERSATION_FIELD
}
