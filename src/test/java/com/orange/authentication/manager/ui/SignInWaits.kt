package com.orange.authentication.manager.ui

import com.orange.orangeetmoi.AppDriver
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app until [done] holds (at most [timeoutMillis]): a sign-in's result comes after calls
 * on other threads (the sign-in service, then the user's contracts), which settle() does not wait for.
 */
internal fun AppDriver.settleUntil(timeoutMillis: Long = 30_000, done: () -> Boolean): AppDriver {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done() && System.currentTimeMillis() < end) settle()
    return this
}

/**
 * Opens the screen the app has just started, once: Robolectric records each start in two lists
 * (started, and started for a result), and AppDriver.settle() would open it again from the second,
 * a copy that finds no caller's listener left.
 */
internal fun startedScreen(): AppDriver {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val intent = app.nextStartedActivity
    app.nextStartedActivityForResult
    return AppDriver().start(intent)
}
