package com.orange.care.app.util

import android.view.View

import com.orange.ob1.utils.SafeClickListener as ClickListenerAdapter

/**
 * Extension function on [View] that sets a click listener forwarding clicks to [onSafeClick]
 * through a [ClickListenerAdapter].
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // Clicks go through the adapter rather than straight to the view, so whatever filtering it
    // applies to clicks happens before onSafeClick runs.
    setOnClickListener(ClickListenerAdapter {
        onSafeClick(it)
    })
}
