/*
 * Package-private flag for whether an operator status counts as available.
 */
package com.fendavel.common;

enum ELiveChatOperatorStatus$EStatusAvailable {
    Available,
    Unavailable

}
