/*
 * Wraps Ob1MessageView setters in bind-prefixed extension functions, each passing its argument
 * straight through, and adds helpers for the action button's click listener and a title from a
 * string resource. The JvmName annotation sets the class name that Java callers use to reach them.
 */
@file:JvmName("Ob1MessageViewKt")

package com.orange.ob1.ui

import android.view.View

//========================================================================================================
// Ob1MessageView Extensions ======================================================================
//========================================================================================================

/**
 * Display action button
 */
fun Ob1MessageView.bindAction(action: String?) {
    setAction(action)
}

/**
 * Display label
 */
fun Ob1MessageView.bindLabel(label: String?) {
    setLabel(label)
}

/**
 * Display Status
 */
fun Ob1MessageView.bindStatus(status: Ob1MessageView.MessageStatus?) {
    setStatus(status)
}

/**
 * Display Title
 */
fun Ob1MessageView.bindTitle(title: String?) {
    setTitle(title)
}
fun Ob1MessageView.setOnClick(clickListener: View.OnClickListener?) {
    btAction.setOnClickListener(clickListener)
}
/**
 * value is a string resource ID, resolved through the view's context before it reaches setTitle;
 * an unknown ID makes getString throw.
 */
fun Ob1MessageView.bindTitle(value: Int) {
    setTitle(context.getString(value))
}
