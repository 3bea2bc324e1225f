package app.activity.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {

    /**
     * Creates the intent for the given input.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts a result to an output value.
     *
     * @param resultCode The integer result code.
     * @param intent The intent carrying the result data, if any.
     *
     * @return Output value
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result that is available without launching, or null.
     */
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): ContractResultValue<O>? {
        // The default null means the caller must launch the intent to get a result.
        return null
    }

    /**
     * Wrapper so that a null output value can be told apart from "no synchronous result".
     */
    class ContractResultValue<T>(value: T) {
        val value: T = value
    }
}
