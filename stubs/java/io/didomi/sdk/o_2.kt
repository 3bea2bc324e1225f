/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): a task of the consent screens, for
 * the given dispatcher, answering a Result2 for its parameter.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import app.consent2.Result2
import kotlinx.coroutines.CoroutineDispatcher

abstract class o_2(protected val coroutineDispatcher: CoroutineDispatcher) {

    /** Does the task for [param]. */
    abstract suspend fun a(param: Any): Result2<*>
}
