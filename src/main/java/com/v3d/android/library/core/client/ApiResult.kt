/*
 * Sealed result type. Success carries an optional value, and Failure carries an optional
 * throwable, error value and message; the Nothing parameters let either case fit any ApiResult.
 */
package com.v3d.android.library.core.client

import androidx.annotation.Keep

@Keep
sealed class ApiResult<out S, out F> {
    @Keep
    data class Success<S>(val value: S? = null) : ApiResult<S, Nothing>()

    @Keep
    data class Failure<F>(
        val throwable: Throwable? = null,
        val value: F? = null,
        val message: String? = null
    ) : ApiResult<Nothing, F>()
}
