package com.orange.care.messaging.ui

import android.view.View
import android.view.ViewGroup
import com.orange.orangeetmoi.AppDriver

/** The view and all views under it. */
fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/** Each settle moves the app's clock on by about 2.5 s: 8 rounds stay under the 40 s after which a sent message times out and the connection restarts (and the list reloads). */
fun AppDriver.waitUntil(rounds: Int = 8, done: () -> Boolean): AppDriver {
    repeat(rounds) { if (!done()) { Thread.sleep(250); settle() } }
    return this
}
