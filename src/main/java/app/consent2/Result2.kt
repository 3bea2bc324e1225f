/*
 * Wraps either a value or an error, and is created only through the companion factories. Callers
 * check isFailure before calling value() or error(), because the accessor for the missing side
 * throws IllegalStateException.
 */
package app.consent2


class Result2<T> {
    private val value: T?
    private val error: Throwable?

    private constructor(value: T?, error: Throwable?) {
        this.value = value
        this.error = error
    }

    fun error(): Throwable {
        return error ?: throw IllegalStateException("No error, result is $value")
    }

    fun value(): T {
        return value ?: throw IllegalStateException("No result, error is $error")
    }

    val isFailure: Boolean
        get() = value == null

    companion object {
        fun <T> success(value: T): Result2<T> {
            return Result2(value, null)
        }

        /**
         * Wraps the message in a plain Throwable, so failure("x").error().message is "x".
         */
        fun <T> failure(errorMessage: String): Result2<T> {
            return failure(Throwable(errorMessage))
        }

        fun <T> failure(error: Throwable): Result2<T> {
            return Result2(null, error)
        }
    }
}
