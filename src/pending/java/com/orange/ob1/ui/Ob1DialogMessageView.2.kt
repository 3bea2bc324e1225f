package com.orange.ob1.ui

import android.graphics.drawable.Drawable

fun Ob1DialogMessageView.bindIcon(drawable: Drawable?) {
    setImage(drawable)
}

/**
 * The value is a string resource id, resolved with this view's context before it reaches setTitle.
 */
fun Ob1DialogMessageView.bindTitle(value: Int) {
    setTitle(context.getString(value))
}

fun Ob1DialogMessageView.bindLabel(label: String?) {
    setLabel(label)
}

fun Ob1DialogMessageView.bindButton(action: String?) {
    setAction(action)
}

/**
 * Passes the state through unchanged to setStatus.
 */
fun Ob1DialogMessageView.bindStatus(status: Ob1DialogMessageView.DialogMVState) {
    setStatus(status)
}
