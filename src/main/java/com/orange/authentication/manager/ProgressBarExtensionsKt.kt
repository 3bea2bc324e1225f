/*
 * Sets one colour as the indeterminate tint through a single-colour ColorStateList.
 */
package com.orange.authentication.manager

import android.content.res.ColorStateList
import android.widget.ProgressBar

fun ProgressBar.setIndeterminateTint(color: Int) {
    ColorStateList.valueOf(color).apply { indeterminateTintList = this }
}
