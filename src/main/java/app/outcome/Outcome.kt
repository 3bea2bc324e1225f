package app.outcome

/**
 * [Outcome]
 *  - is success type
 *  - is [Failed] (failure) type
 */
@JvmInline
value class Outcome<T>(private val raw: Any?) {

    /**
     * Any value whose runtime type is Failed or a subclass marks the outcome as a failure.
     */
    open class Failed {
        override fun toString(): String  = "Failed"
    }

    companion object {
        val failed: Failed = Failed()
        fun isSuccess(raw: Any?) = raw !is Failed
    }

}
