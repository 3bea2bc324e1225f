/*
 * Kinds of sign-in failure, usable wherever an ErrorReason is expected, with UNKNOWN for causes
 * that fit none.
 */
package com.evdedex.infra.model.types

import errors.ErrorReason

enum class AuthFailureReason : ErrorReason {
    NETWORK,

    CLIENT,

    AUTH_INVALID,

    IDP_FAILURE,

    INVALID_CERTIFICATE,

    USER_EXPIRED,

    TOKEN_EXPIRED,

    STEP_UP_FAILURE,


    UNKNOWN
}
