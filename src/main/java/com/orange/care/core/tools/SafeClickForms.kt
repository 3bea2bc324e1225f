package com.orange.care.core.tools

import android.view.View

/*
 * The other names under which the screens set a click listener that ignores repeated taps; each
 * is setSafeClickListener.
 */

fun View.setOnSafeClickListener(block: (View) -> Unit) = setSafeClickListener(block)

fun View.onSafeClick(block: (View) -> Unit) = setSafeClickListener(block)

fun View.safeClick(block: (View) -> Unit) = setSafeClickListener(block)

fun View.setSafeClick(block: (View) -> Unit) = setSafeClickListener(block)

@JvmName("setOnSafeClickListenerOn")
fun setOnSafeClickListener(view: View?, block: (View) -> Unit) = setSafeClickListener(view, block)

fun View.onSingleClick(block: (View) -> Unit) = setSafeClickListener(block)

@JvmName("setSafeClickOn")
fun setSafeClick(view: View?, block: (View) -> Unit) = setSafeClickListener(view, block)
